/*
 * Writes an error-level message to logcat under the fixed tag HttpLogger.
 */
package com.lanvonia.lanvonia.utils;

import android.util.Log;

public class HttpLogger {
    private static final String TAG = "HttpLogger";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
