// Stand-in for the com.log.output.LogPrinter logging helper: a small working replacement written
// from the app's calls, not the library. Writes the joined arguments to logcat under the tag.
package com.log.output;

import android.util.Log;

public class LogPrinter {

    public static void print(String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        Log.d(tag, sb.toString());
    }
}
