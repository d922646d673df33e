// Stand-in for Sina Weibo SDK's WbSdk (com.sina.weibo.sdk): a plain stand-in, not the library.
// Keeps the installed registration; talks to nothing.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
