package com.lanvonia.lanvonia.api2;

import okhttp3.Request;

public abstract class LoadingCallback<T> extends TypedCallback<T> {

    private LoadingListener listener;

    protected LoadingCallback(LoadingListener listener, Class<T> clazz) {
        super(clazz);
        this.listener = listener;
    }

    @Override
    public void onRequest(Request request) {
        super.onRequest(request);
        listener.onStart2();
    }

    @Override
    public void onStart() {
        super.onStart();
        listener.onEnd2();
    }

    public interface LoadingListener {
        void onStart2();
        void onEnd2();
    }
}
