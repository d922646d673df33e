/*
 * Keeps one process-wide AppInfoMap. It is loaded lazily from KeyValueStore under "app_info_map"
 * and written back through setAppInfoMap, which LoginHandler calls after login. clear() only drops
 * the in-memory copy, so the next getAppInfoMap reloads the stored one.
 */
package com.lanvonia.lanvonia.session;

import android.support.annotation.NonNull;

import com.lanvonia.lanvonia.bean.AppInfoMap;
import com.lanvonia.lanvonia.prefs.KeyValueStore;

/**
 * 保存和 appInfo 相关的缓存
 */
public class AppInfoCache {
    private static AppInfoCache instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static @NonNull AppInfoCache getInstance() {
        if (instance == null) {
            synchronized (AppInfoCache.class) {
                if (instance == null) {
                    instance = new AppInfoCache();
                }
            }
        }
        return instance;
    }

    private AppInfoMap appInfoMap;

    private AppInfoCache() {
    }

    /**
     * Never returns null. When nothing is stored, an empty AppInfoMap is kept in memory but not
     * persisted until setAppInfoMap is called.
     */
    public AppInfoMap getAppInfoMap() {
        if (appInfoMap == null) {
            appInfoMap = (AppInfoMap) KeyValueStore.getObject("app_info_map");
        }

        if (appInfoMap == null) {
            appInfoMap = new AppInfoMap();
        }

        return appInfoMap;
    }

    public AppInfoCache setAppInfoMap(AppInfoMap appInfoMap) {
        this.appInfoMap = appInfoMap;
        KeyValueStore.put("app_info_map", this.appInfoMap);
        return this;
    }

    public void clear() {
        this.appInfoMap = null;
    }

}
