// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk): a plain stand-in, not the
// library. Keeps the settings it is given; reports nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    static boolean logEnabled;
    static String appKey;
    static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Ignores deviceType and pushSecret, which Umeng's init uses.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }
}
