/*
 * A singleton cache over the private shared preferences "cache_manager". Each string is stored as
 * its expiry time in milliseconds, a bar and the value, and getString checks the expiry and
 * deletes an expired entry when it reads it. Objects are Java-serialized, Base64-encoded and
 * stored through the same string path without a lifetime, so they never expire. Writes use
 * commit(), which blocks until the disk write finishes.
 */
package com.lanvonia.lanvonia.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Persistent cache of strings (with an optional lifetime in seconds) and serializable objects;
 * {@link #clear()} empties it on logout.
 */
public class CacheManager {
    private static CacheManager instance;
    private final SharedPreferences sp;

    /**
     * Keeps only preferences opened from the application context, so the singleton does not hold
     * on to the first caller's activity.
     */
    private CacheManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("cache_manager", Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        putString(key, value, -1);
    }

    /**
     * @param seconds lifetime; after it {@link #getString} returns null. -1 keeps it.
     */
    public void putString(String key, String value, int seconds) {
        // A null value deletes the key instead of storing text.
        if (value == null) {
            remove(key);
            return;
        }
        // For example, seconds = 60 at time T stores "T+60000|value". Any negative seconds value
        // stores -1, and seconds = 0 makes the entry expire after the current millisecond.
        long expiry = seconds < 0 ? -1 : System.currentTimeMillis() + seconds * 1000L;
        sp.edit().putString(key, expiry + "|" + value).commit();
    }

    public String getString(String key) {
        String stored = sp.getString(key, null);
        if (stored == null) {
            return null;
        }
        // indexOf finds the first bar, so a value that itself contains bars comes back whole.
        int bar = stored.indexOf('|');
        long expiry = Long.parseLong(stored.substring(0, bar));
        // An expired entry is removed when it is read; -1 never expires.
        if (expiry >= 0 && System.currentTimeMillis() > expiry) {
            remove(key);
            return null;
        }
        return stored.substring(bar + 1);
    }

    public void putObject(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the Base64 text on a single line, and getObject decodes it with the
            // same flag.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObject(String key) {
        String stored = getString(key);
        if (stored == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }

    public void clear() {
        sp.edit().clear().commit();
    }
}
