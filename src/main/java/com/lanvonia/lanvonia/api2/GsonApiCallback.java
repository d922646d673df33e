/*
 * Parses a successful response body into the class given at construction, using the shared Gson,
 * and passes it to onSuccess. A parse exception is printed and sent to StatService. A null result,
 * from an empty body or a failed parse, goes to onError(ApiException.UNKNOWN).
 */
package com.lanvonia.lanvonia.api2;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;

public abstract class GsonApiCallback<T> extends ApiNewCallback {

    private static final String TAG = "GsonApiCallback";
    private Class<T> clazz;

    protected GsonApiCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void onSuccessData(String result) {
        super.onSuccessData(result);

        T t = null;
        try {
            t = GsonHolder.GSON.fromJson(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            StatService.recordException(Utils.getApp(), e);
        }
        if (t == null) {
            onError(ApiException.UNKNOWN);
        } else {
            onSuccess(t);
        }
    }

    public abstract void onSuccess(T data);
}
