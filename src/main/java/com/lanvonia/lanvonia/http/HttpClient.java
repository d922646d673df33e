package com.lanvonia.lanvonia.http;

import com.lanvonia.lanvonia.net.ActivityStackManager;

/**
 * Posts an encoded parameter string (RequestParams.buildEncryptedBody) as the request body.
 */
public class HttpClient {
    private final ActivityStackManager request = ActivityStackManager.post();

    public static HttpClient post() {
        return new HttpClient();
    }

    public HttpClient url(String url) {
        request.url(url);
        return this;
    }

    public HttpClient params(String params) {
        request.content(params);
        return this;
    }

    public ActivityStackManager build() {
        return request.build();
    }
}
