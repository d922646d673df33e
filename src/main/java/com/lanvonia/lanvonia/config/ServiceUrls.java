/*
 * Relative paths of the form endpoints, resolved on the current server by AppConfig.resolve when
 * HttpRequest.build runs. HttpClient posts the encoded parameter string to them.
 */
package com.lanvonia.lanvonia.config;

/**
 * Paths of the server's form endpoints (DES encrypted bodies, RequestParams.buildEncryptedBody),
 * relative to {@link AppConfig#serverUrl()}.
 */
public final class ServiceUrls {
    /**
     * Each path ends in .do and has no leading slash; resolve joins it to the server url with a
     * single slash.
     */
    public static final String PHONE_LOGIN = "user/phoneLogin.do";
    public static final String WECHAT_LOGIN = "user/wechatLogin.do";
    public static final String logoutUrl = "user/logout.do";
    public static final String suggestAddUrl = "suggest/add.do";
    public static final String USER_PROFILE = "user/profile.do";
    public static final String USER_DATA = "user/data.do";
    public static final String BODY_INFO = "user/bodyInfo.do";
    public static final String LSSIS = "user/lssis.do";
    public static final String DEVICE_REGISTER = "device/register.do";
    public static final String DEVICE_UPLOAD = "device/upload.do";
}
