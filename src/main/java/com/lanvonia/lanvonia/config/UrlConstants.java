package com.lanvonia.lanvonia.config;

/**
 * Web page addresses of the current environment.
 */
public final class UrlConstants {
    /**
     * These are computed once, from AppConfig.environment when the class loads. Another
     * environment applies only after the restart.
     */
    public static final String h5BaseUrlSelected = AppConfig.h5Url() + "/api/";
    public static final String mobileBaseUrlSelected = AppConfig.h5Url() + "/mobile/";
    public static final String appCampListUrl = AppConfig.h5Url() + "/camp/list.html";
    /** Filled with the source id by String.format. */
    public static final String activityShareUrl = AppConfig.h5Url() + "/activity/share.html?source_id=%s";
}
