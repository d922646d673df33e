/*
 * Adds loading notifications to GsonApiCallback: the listener hears start after the parent's
 * onRequest and end after the parent's onFinish. The listener is required, because a null one
 * makes both hooks throw.
 */
package com.lanvonia.lanvonia.api2;

import okhttp3.Request;

public abstract class GsonLoadingCallback<T> extends GsonApiCallback<T> {

    private GsonLoadingListener listener;

    protected GsonLoadingCallback(GsonLoadingListener listener, Class<T> clazz) {
        super(clazz);
        this.listener = listener;
    }

    @Override
    public void onRequest(Request request) {
        super.onRequest(request);
        listener.onGsonLoadingStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.onGsonLoadingEnd();
    }

    public interface GsonLoadingListener {
        void onGsonLoadingStart();
        void onGsonLoadingEnd();
    }
}
