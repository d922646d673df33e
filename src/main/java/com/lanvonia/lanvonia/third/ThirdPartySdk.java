/*
 * At startup, sets up the share SDK so that fetching user info requires login authorization. It
 * then configures the analytics SDK and Weibo, and registers the WeChat, Weibo and QQ app keys
 * with the share platform config.
 */
package com.lanvonia.lanvonia.third;

import android.content.Context;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

public class ThirdPartySdk {


    private static String qqAppId = "YOUR_QQ_APP_ID";
    private static String qqAppKey = "YOUR_QQ_APP_KEY";

    public static void initialize(Context appContext, String channel) {
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(true); // 需要登录授权才能获取用户信息
        UMShareAPI.get(appContext).setShareConfig(shareConfig);
        initSdkConfigs(appContext);
    }

    private static void initSdkConfigs(Context appContext) {

        UMConfigure.setLogEnabled(false);
        UMConfigure.init(appContext, "YOUR_UMENG_APP_KEY", "umeng", 1, "");
        WbSdk.install(appContext, new AuthInfo(appContext, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "YOUR_WEIBO_APP_SECRET"));
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // Uses the same key, secret and redirect address as the WbSdk registration above, so both
        // Weibo paths share one configuration.
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setQQZone(qqAppId, qqAppKey);
    }
}
