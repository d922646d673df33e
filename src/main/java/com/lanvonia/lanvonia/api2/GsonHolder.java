/*
 * Holds one Gson instance, created at class load and shared by callers.
 */
package com.lanvonia.lanvonia.api2;

import com.google.gson.Gson;

public class GsonHolder {
    public static final Gson GSON;

    static {
        GSON = new Gson();
    }

}
