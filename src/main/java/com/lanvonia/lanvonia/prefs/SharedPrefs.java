package com.lanvonia.lanvonia.prefs;

/**
 * Static access to the {@link PreferenceHelper} settings.
 */
public class SharedPrefs {

    public static void put(String key, Object value) {
        PreferenceHelper.getInstance().put(key, value);
    }

    /**
     * Throws ClassCastException if the key holds a string rather than an int.
     */
    public static int getInt(String key, int defValue) {
        return PreferenceHelper.getInstance().getInt(key, defValue);
    }
}
