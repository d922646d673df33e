/*
 * A lazily created singleton over the "app_prefs" shared preferences. sp() opens the file from the
 * application context on first use when init was not called, so put and the getters work whether
 * or not init ran first.
 */
package com.lanvonia.lanvonia.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's settings (shared preferences "app_prefs"); usable before {@link #init} through the
 * application context.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private SharedPreferences sp;

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public PreferenceHelper init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        return this;
    }

    private SharedPreferences sp() {
        if (sp == null) {
            init(Utils.getApp());
        }
        return sp;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Only an Integer is stored as an int. Any other non-null value, such as a Boolean or a
        // Long, is saved as its toString() text and must be read back with getString.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // commit() writes synchronously, so the value is on disk when put returns.
        editor.commit();
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }
}
