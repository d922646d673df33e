/*
 * Thin wrappers over Log.d: one takes the caller's tag and the other uses the fixed tag LogUtils.
 */
package com.lanvonia.lanvonia.utils;

import android.util.Log;

public class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debugDefaultTag(String msg) {
        Log.d(DEFAULT_TAG, msg);
    }
}
