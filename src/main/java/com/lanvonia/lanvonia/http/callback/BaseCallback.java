package com.lanvonia.lanvonia.http.callback;

import com.lanvonia.lanvonia.net.callback.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands the raw response body to {@link #onSuccessObject} and a failure with its call to
 * {@link #onFailure}.
 */
public abstract class BaseCallback<T> extends ResponseCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // Reads the whole body as a String on the network thread. T must be String, or a
        // ClassCastException arises where the value is used.
        return (T) response.body().string();
    }

    @Override
    public void onResponse(T response) {
        onSuccessObject(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        onFailure(call, e);
    }

    public abstract void onSuccessObject(T t);

    public abstract void onFailure(Call call, Exception e);
}
