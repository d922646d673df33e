/*
 * Request callback contract; ApiCallback and ApiNewCallback implement it to receive success data
 * with its ApiResp, errors and cancellation.
 */
package com.lanvonia.lanvonia.api2;

import com.lanvonia.lanvonia.bean.resp.ApiResp;

import okhttp3.Request;

/**
 * 网络请求回调接口
 */
public interface ApiListener {
    void onFinish();

    void onCancel();

    void onSuccess(String data, ApiResp resp);

    void onError(Exception e);

    void onRequest(Request request);
}
