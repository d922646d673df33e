/*
 * A lazily created singleton that owns one OkHttpClient and one Handler on the main looper. init
 * builds the client with 10-second timeouts and, when certificates are given, a TLS context that
 * trusts those certificates; getClient builds a default client on first use if init was never
 * called. HttpRequest takes both the client and the handler from here, and cancelTag walks the
 * dispatcher's calls to cancel those whose request tag matches.
 */
package com.lanvonia.lanvonia.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the app's OkHttp client and the main-thread handler that requests answer on; cancels
 * requests by tag.
 */
public class HttpManager {
    /** Set from the login answer (appInfoMap.support_httpdns). */
    public static boolean supportHttpDns = false;

    private static HttpManager instance;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * @param certificates trusted server certificates for HTTPS; none keeps the system's trust.
     */
    public synchronized HttpManager init(InputStream[] certificates) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        // A null or empty array keeps OkHttp's default socket factory and the system's trusted
        // certificates.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null);
                for (int i = 0; i < certificates.length; i++) {
                    // Each certificate is stored under its array index as its alias, e.g. "0" and
                    // "1" for two streams.
                    keyStore.setCertificateEntry(Integer.toString(i), factory.generateCertificate(certificates[i]));
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                TrustManager[] trustManagers = tmf.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        client = builder.build();
        return this;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            // An empty array takes the no-certificate branch of init, which gives the default TLS
            // setup.
            init(new InputStream[0]);
        }
        return client;
    }

    public Handler getHandler() {
        return handler;
    }

    public void cancelTag(Object tag) {
        // Queued calls are checked first, then running ones; HttpRequest reports a cancelled call
        // to its callback through onError.
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Cancels the requests of a closing screen (tagged with it).
     */
    public void remove(Object tag) {
        cancelTag(tag);
    }
}
