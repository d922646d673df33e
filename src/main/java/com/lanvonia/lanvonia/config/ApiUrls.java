/*
 * Holds the relative paths of the JSON endpoints. HttpRequest.build passes each one through
 * AppConfig.resolve, which prefixes the current server url, so switching environment changes the
 * host but not these paths.
 */
package com.lanvonia.lanvonia.config;

/**
 * Paths of the server's JSON endpoints (signed bodies, RequestParams.buildSignedBody), relative
 * to {@link AppConfig#serverUrl()}.
 */
public final class ApiUrls {
    /**
     * The paths have no leading slash; resolve would strip one anyway, so both forms reach the
     * same url.
     */
    public static final String LESSON_LIST = "api/lesson/list";
    public static final String LESSON_DETAIL = "api/lesson/detail";
    public static final String JOIN_ROOM = "api/lesson/joinRoom";
    public static final String TEACHER_LESSON_DETAIL = "api/lesson/teacherDetail";
    public static final String TOKEN_CHECK = "api/user/tokenCheck";
    public static final String MOBILE_CHECK = "api/user/mobileCheck";
    public static final String SMS_CODE = "api/user/smsCode";
    public static final String MOBILE_BIND = "api/user/mobileBind";
    public static final String LESSON_BEHAVIOR_REPORT = "api/report/lessonBehavior";
    public static final String DEVICE_REPORT = "api/report/device";
    public static final String DEVICE_DETAIL_REPORT = "api/report/deviceDetail";
}
