// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a plain stand-in, not the library.
// isInstall and getPlatformInfo answer from StandInPlatform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /**
     * Ignores the platform: one flag answers for all, where Umeng checks that platform's app.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return StandInPlatform.installed;
    }

    /** Signs in on the platform and hands its user profile to the listener; error 2008 when it is not installed. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!StandInPlatform.installed) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("2008"));
            return;
        }
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(StandInPlatform.identity));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
