/*
 * Carries a server error's code, message and url; the shared UNKNOWN instance, code -1, stands for
 * unparseable responses.
 */
package com.lanvonia.lanvonia.api2;

public class ApiException extends RuntimeException {
    public int code;
    public String msg;
    public String url;

    public ApiException(int code, String msg, String url) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.url = url;
    }

    public static final ApiException UNKNOWN = new ApiException(-1, "当前网络环境不稳定，请稍后重试", "");
}
