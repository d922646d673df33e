package com.lanvonia.lanvonia.net.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of a request built by {@link com.lanvonia.lanvonia.net.HttpRequest}:
 * parseNetworkResponse runs on the network thread, every other method on the main thread.
 */
public abstract class ResponseCallback<T> {

    /**
     * Called before the request is sent.
     */
    public void onRequest(Request request) {
    }

    /**
     * Called when the request has finished, just before its result or error.
     */
    public void onFinish() {
    }

    /**
     * Runs on an OkHttp thread, only for a 2xx response of a call that was not canceled. Throwing
     * sends the exception to onError.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T response);

    public abstract void onError(Call call, Exception e);
}
