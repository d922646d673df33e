package com.lanvonia.lanvonia.utils;

/**
 * Tells a repeated tap from a new one.
 */
public class ClickFilter {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when the previous call was less than a second ago.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        // Stored even for fast taps, so a steady stream of taps under 1000 ms apart stays
        // filtered.
        lastClickTime = now;
        return fast;
    }
}
