/*
 * Static shortcuts that forward every call to the PreferenceHelper singleton, so callers read and
 * write the "app_prefs" settings without holding an instance.
 */
package com.lanvonia.lanvonia;

import com.lanvonia.lanvonia.prefs.PreferenceHelper;

/**
 * Static access to the {@link PreferenceHelper} settings (MainActivity's calls).
 */
public class PrefsUtil {

    /**
     * Integer values are stored as ints, null removes the key, and any other value is saved as its
     * toString() text.
     */
    public static void put(String key, Object value) {
        PreferenceHelper.getInstance().put(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceHelper.getInstance().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return PreferenceHelper.getInstance().getString(key, defValue);
    }
}
