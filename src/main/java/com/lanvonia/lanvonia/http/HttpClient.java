/*
 * A thin builder over a POST HttpRequest: url and params set the target and the body text, and
 * build() finishes the wrapped request, which the caller then executes.
 */
package com.lanvonia.lanvonia.http;

import com.lanvonia.lanvonia.net.HttpRequest;

/**
 * Posts an encoded parameter string (RequestParams.buildEncryptedBody) as the request body.
 */
public class HttpClient {
    private final HttpRequest request = HttpRequest.post();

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

    public HttpRequest build() {
        return request.build();
    }
}
