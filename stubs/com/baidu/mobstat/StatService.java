// Stand-in for Baidu's analytics SDK (com.baidu.mobstat.StatService): a plain stand-in, not the
// library. It records each call in memory and sends nothing anywhere.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StatService {

    /** One line per call, e.g. "onEvent clickBanner {...}". */
    public static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());

    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
        RECORDS.add("setAppChannel " + channel);
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
        RECORDS.add("autoTrace " + autoTrace);
    }

    public static void onResume(Context context) {
        RECORDS.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        RECORDS.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        RECORDS.add("onEvent " + eventId + " " + label + " " + acc + " " + attributes);
    }

    public static void recordException(Context context, Throwable throwable) {
        RECORDS.add("recordException " + throwable);
    }
}
