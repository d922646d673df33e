/*
 * Handles a String response body like ApiCallback, but parses it into BaseResponse only to check
 * the status. When the status is OK, the whole raw body goes unchanged to onSuccessData, without
 * decryption; otherwise the server's code, msg and url become an ApiException. Cancelled calls go
 * to onCancel, and other failures go through the same onError dispatch by type. Unlike
 * ApiCallback, it is concrete, so it can be created directly with only onSuccessData overridden.
 */
package com.lanvonia.lanvonia.api2;

import android.support.annotation.CallSuper;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.Logger;
import com.lanvonia.lanvonia.bean.BaseResponse;
import com.lanvonia.lanvonia.bean.resp.ApiResp;
import com.lanvonia.lanvonia.http.callback.BaseCallback;
import com.lanvonia.lanvonia.http.exception.NetworkException;
import com.lanvonia.lanvonia.utils.ToastUtils;

import okhttp3.Call;

public class ApiNewCallback extends BaseCallback<String> implements ApiListener {
    private static final String TAG = "ApiNewCallback";

    @Override
    public final void onFailure(Call call, Exception e) {
        if (call.isCanceled()) {
            onCancel();
            Logger.e("http canceled : %s", e.getMessage());
        } else {
            onError(e);
        }
    }

    @Override
    public final void onSuccessObject(String response) {
        BaseResponse apiResp = null;
        try {
            // On a parse failure the exception is reported and apiResp stays null, which yields
            // ApiException.UNKNOWN below.
            apiResp = GsonHolder.GSON.fromJson(response, BaseResponse.class);
        } catch (Exception e) {
            //统计自定义异常
            StatService.recordException(Utils.getApp(), e);
        }
        if (apiResp == null) {
            onError(ApiException.UNKNOWN);
        } else {
            if (apiResp.isOk()) {
                // Passes the full envelope, not a data field, so subclasses must parse it again
                // themselves.
                onSuccessData(response);
            } else {
                onError(new ApiException(apiResp.code, apiResp.msg, apiResp.url));
            }
        }
    }

    @Override
    public void onSuccess(String json, ApiResp resp) {
        onSuccessData(json);
    }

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

        // Code 5008 hands the url to onRedirect; all other codes go to ApiErrorHandler.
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
     * Shared instance that discards success data while still showing error feedback.
     */
    public static final ApiNewCallback EMPTY = new ApiNewCallback() {

        @Override
        public void onError(Exception exception) {
            super.onError(exception);
        }

        @Override
        protected void onSuccessData(String json) {

        }
    };
}
