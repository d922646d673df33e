/*
 * Turns an HTTP response body into callbacks. handleResponse parses the body with Gson into
 * ApiResp. When the response is OK it decrypts the message and calls onSuccess, which forwards to
 * onSuccessData; a bad status or an unparseable body goes to onError instead. onFailure separates
 * cancelled calls from errors, and onError dispatches by exception type to onApiError,
 * onNetworkUnavailable or onUnknownError.
 */
package com.lanvonia.lanvonia.api2;

import android.support.annotation.CallSuper;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.Logger;
import com.lanvonia.lanvonia.bean.resp.ApiResp;
import com.lanvonia.lanvonia.http.callback.BaseCallback;
import com.lanvonia.lanvonia.http.exception.NetworkException;
import com.lanvonia.lanvonia.utils.ToastUtils;

import okhttp3.Call;

public abstract class ApiCallback extends BaseCallback implements ApiListener {
    private static final String TAG = "ApiCallback";

    /**
     * Filled with the raw body and Gson's error message, then reported to StatService as a
     * RuntimeException.
     */
    private static String errorFormat = "解析错误内容：%s；错误原因：%s";

    @Override
    public void onSuccessObject(Object response) {

        handleResponse((String) response);
    }

    @Override
    public final void onFailure(Call call, Exception e) {
        // A cancelled call only reaches onCancel, so no error toast is shown for it.
        if (call.isCanceled()) {
            onCancel();
            Logger.e("http canceled : %s", e.getMessage());
        } else {
            onError(e);
        }
    }

    public final void handleResponse(String response) {
        ApiResp apiResp = null;
        try {
            apiResp = GsonHolder.GSON.fromJson(response, ApiResp.class);
        } catch (Exception e) {
            StatService.recordException(Utils.getApp(), new RuntimeException(String.format(errorFormat, response, e.getMessage())));
            e.printStackTrace();
        }
        // Reached both when parsing threw and when Gson returned null, as it does for an empty
        // body; both cases become ApiException.UNKNOWN.
        if (apiResp == null) {
            onError(ApiException.UNKNOWN);
        } else {
            if (apiResp.isOk()) {
                // The message is decrypted in place before onSuccess, so the json argument and
                // resp.message both hold the decrypted text.
                apiResp.message = ApiSecurity.decryptPayload(apiResp.message);
                onSuccess(apiResp.message, apiResp);
            } else {
                onError(new ApiException(apiResp.code, apiResp.message, apiResp.url));
            }
        }
    }

    @Override
    public void onSuccess(String json, ApiResp resp) {
        onSuccessData(json);
    }

    /**
     * Overrides must call super, otherwise no error reaches the handlers below.
     */
    @CallSuper
    @Override
    public void onError(Exception exception) {
        if (exception instanceof ApiException) {
            onApiError((ApiException) exception);
        } else if (exception instanceof NetworkException) {
            onNetworkUnavailable();
        } else {
            onUnknownError(exception);
        }
    }

    protected void onNetworkUnavailable() {
        ToastUtils.show("当前网络不可用，请检查你的网络设置");
    }

    protected void onApiError(ApiException exception) {

        // Code 5008 goes to onRedirect with the response's url instead of to ApiErrorHandler.
        if (exception.code == 5008) {
            onRedirect(exception.url);
        } else {
            ApiErrorHandler.handle(exception.code, exception.msg);
        }
    }

    protected void onUnknownError(Exception exception) {
        ToastUtils.show("当前网络环境不稳定，请稍后重试");
    }

    protected void onSuccessData(String json) {

    }

    public void onRedirect(String url) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Shared callback that ignores success data but keeps the default error handling, so failures
     * still show toasts.
     */
    public static final ApiCallback EMPTY = new ApiCallback() {
        @Override
        public void onSuccessObject(Object response) {
            super.handleResponse((String) response);
        }

        @Override
        public void onError(Exception exception) {
            super.onError(exception);
        }

        @Override
        protected void onSuccessData(String json) {

        }
    };
}
