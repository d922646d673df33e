/*
 * A static front to the CacheManager singleton on the application context; strings and objects
 * stored here have no expiry.
 */
package com.lanvonia.lanvonia.prefs;

import com.blankj.utilcode.util.Utils;

import java.io.Serializable;

/**
 * The session's store of strings and objects, kept in the {@link CacheManager} (logout clears it).
 */
public class KeyValueStore {

    public static void put(String key, String value) {
        CacheManager.getInstance(Utils.getApp()).putString(key, value);
    }

    public static void put(String key, Object value) {
        // The value must be Serializable, and the cast throws ClassCastException for any other
        // type.
        CacheManager.getInstance(Utils.getApp()).putObject(key, (Serializable) value);
    }

    public static String getString(String key) {
        return CacheManager.getInstance(Utils.getApp()).getString(key);
    }

    public static Object getObject(String key) {
        return CacheManager.getInstance(Utils.getApp()).getObject(key);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        Object value = getObject(key);
        // Returns null when the key is missing or holds another type, e.g. getObject(k,
        // String.class) on a stored Integer.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}
