/*
 * Fluent builder for one OkHttp request. Callers set the url, content, headers, tag and optional
 * timeouts, then must call build() before execute(), because execute sends the Request that build
 * stores. execute checks connectivity and enqueues the call on the shared client. Each outcome
 * goes through deliver, which posts to the main-thread handler so that onFinish runs first and
 * then one of onResponse or onError.
 */
package com.lanvonia.lanvonia.net;

import com.blankj.utilcode.util.Utils;
import com.lanvonia.lanvonia.config.AppConfig;
import com.lanvonia.lanvonia.http.exception.NetworkException;
import com.lanvonia.lanvonia.manager.HttpManager;
import com.lanvonia.lanvonia.net.callback.ResponseCallback;
import com.lanvonia.lanvonia.utils.NetworkUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds one HTTP request and runs it on the shared OkHttp client
 * ({@link com.lanvonia.lanvonia.manager.HttpManager}); the callback answers on the main
 * thread. Relative urls (ServiceUrls, ApiUrls) go to the current server ({@link AppConfig#resolve}).
 * post() and postString() send their content as the request body.
 */
public class HttpRequest {
    /**
     * Every POST body is sent with this JSON media type, whatever its format.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private String url;
    /**
     * Starts empty, so a POST built without content() still gets a zero-length body.
     */
    private String content = "";
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Zero means the shared client's timeout is kept; only positive values override it.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private Request request;

    private HttpRequest(String method) {
        this.method = method;
    }

    public static HttpRequest post() {
        return new HttpRequest("POST");
    }

    public static HttpRequest postString() {
        // Same as post(): the method is POST and the content is sent as the body.
        return new HttpRequest("POST");
    }

    public static HttpRequest get() {
        return new HttpRequest("GET");
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest content(String content) {
        this.content = content;
        return this;
    }

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest build() {
        // resolve prefixes the current server to a relative url, e.g. "api/lesson/list" becomes
        // serverUrl() + "/api/lesson/list"; absolute urls pass through unchanged.
        Request.Builder builder = new Request.Builder().url(AppConfig.resolve(url)).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if ("POST".equals(method)) {
            // GET requests get no body, and content is ignored for them.
            builder.post(RequestBody.create(JSON, content));
        }
        request = builder.build();
        return this;
    }

    public HttpRequest readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public HttpRequest writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public HttpRequest connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(final ResponseCallback callback) {
        OkHttpClient client = HttpManager.getInstance().getClient();
        // The derived client shares the pool and dispatcher of the shared client but uses the
        // per-request timeouts. For example, readTimeOut(30000) allows reads of up to 30 s while
        // connect and write stay at 10 s.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        Call call = client.newCall(request);
        // Runs on the calling thread before the network check, so it is called even for a request
        // that is never sent.
        callback.onRequest(request);
        // Without a network the call is never enqueued; the callback still gets onFinish and then
        // onError with a NetworkException, on the main thread.
        if (!NetworkUtil.isNetworkAvailable(Utils.getApp())) {
            deliver(callback, call, null, new NetworkException());
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is reported as an error, and its
                    // body is not parsed.
                    if (call.isCanceled()) {
                        deliver(callback, call, null, new IOException("Canceled"));
                    } else if (!response.isSuccessful()) {
                        // A status code outside 2xx becomes an error, e.g. a 404 gives the message
                        // "http code 404".
                        deliver(callback, call, null, new IOException("http code " + response.code()));
                    } else {
                        // parseNetworkResponse runs here on OkHttp's worker thread; any exception
                        // it throws is caught below and delivered as onError.
                        deliver(callback, call, callback.parseNetworkResponse(response), null);
                    }
                } catch (Exception e) {
                    deliver(callback, call, null, e);
                } finally {
                    // The response is closed in every branch right after parsing, so
                    // parseNetworkResponse must read the body before it returns.
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final ResponseCallback callback, final Call call, final Object result, final Exception e) {
        HttpManager.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
                if (e == null) {
                    callback.onResponse(result);
                } else {
                    callback.onError(call, e);
                }
            }
        });
    }
}
