/*
 * Adds loading notifications to TypedCallback: start fires after the parent's onRequest and end
 * after the parent's onFinish. The listener must be non-null, or both hooks throw.
 */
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
        listener.onLoadingStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.onLoadingEnd();
    }

    public interface LoadingListener {
        void onLoadingStart();
        void onLoadingEnd();
    }
}
