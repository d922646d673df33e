/*
 * Holds the app update and DNS settings that the server sends, all as strings, so each flag is
 * compared as text.
 */
package com.lanvonia.lanvonia.bean;

import java.io.Serializable;

/**
 * 用于接收服务器那边给下来的dns等信息
 */

public class AppInfoMap implements Serializable{


    public String android_apk_url;
    public String android_version;
    public String android_force_update;
    public String android_version_remind_pic_url;
    public String support_httpdns;//是否支持httpdns

    public boolean isForceUpdate(){
        // Only the exact text "1" forces an update; null, "0" or "true" all give false.
        return "1".equals(android_force_update);
    }
}
