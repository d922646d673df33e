package com.lanvonia.lanvonia.http.exception;

/**
 * The device has no network; the request was not sent.
 */
public class NetworkException extends Exception {
    /**
     * HttpRequest.execute delivers this through onError without ever enqueueing the call.
     */
    public NetworkException() {
        super("network unavailable");
    }
}
