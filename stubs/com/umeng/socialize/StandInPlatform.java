// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a plain stand-in, not the library.
// The device state it answers from: tests set it.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public final class StandInPlatform {

    /** Whether the platform apps (WeChat, QQ, Weibo) count as installed; answers UMShareAPI.isInstall, getPlatformInfo and ShareAction.share. */
    public static boolean installed = false;

    /** The WeChat identity getPlatformInfo returns: openid, unionid, screen_name, profile_image_url. */
    public static final Map<String, String> identity = new HashMap<>();

    public static void reset() {
        installed = false;
        identity.clear();
    }

    private StandInPlatform() {
    }
}
