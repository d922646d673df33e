/*
 * Reads the installed app's version code and name, and compares three-part dotted version strings.
 * It also fetches vendor OS version properties through reflection on the hidden SystemProperties
 * class, and turns the session account's VIP flags into a label, which it also offers as a
 * one-entry map.
 */
package com.lanvonia.lanvonia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvonia.lanvonia.bean.user.UserAccount;
import com.lanvonia.lanvonia.session.UserSession;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * App version related
 */
public class AppVersionUtils {
    /**
     * Returns -1 when the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        int version = -1;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            //Ignored
        }
        return version;
    }

    /**
     * Returns an empty string for a null context, and 1.0.0 only if the lookup throws. A null
     * versionName from the package info is returned as is.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String version = "1.0.0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //Ignored
        }
        return version;
    }

    /**
     * New must have exactly three dot-separated parts, or the result is false. If current is empty
     * or not three parts, the result is true. Otherwise parts are compared left to right. Example:
     * 1.2.9 against 1.3.0 is equal at index 0, then 3 > 2 at index 1 gives true. 1.3.0 against
     * itself differs nowhere and gives false. A non-numeric part in new gives false, while a
     * non-numeric part in current gives true.
     */
    public static boolean isNewerVersion(String curVersion, String newVersion) {
        if (StringUtils.isEmpty(newVersion)) {
            return false;
        }
        String[] newV = newVersion.split("\\.");
        if (newV.length != 3) {
            return false;
        }
        if (StringUtils.isEmpty(curVersion)) {
            return true;
        }
        String[] curV = curVersion.split("\\.");
        if (curV.length != 3) {
            return true;
        }
        for (int i = 0; i < 3; i++) {
            if (newV[i].matches("\\d+")) {
                if (!curV[i].matches("\\d+")) {
                    return true;
                } else if (Integer.parseInt(newV[i]) < Integer.parseInt(curV[i])) {
                    return false;
                } else if (Integer.parseInt(newV[i]) > Integer.parseInt(curV[i])) {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    // emui 版本号
    public static String getEmuiVersion() {
        Class<?>[] parameterTypes = new Class<?>[]{String.class};
        Object[] parameterValues = new Object[]{"ro.build.version.emui"};
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getDeclaredMethod("get", parameterTypes);
            String emuiVersion = (String) getMethod.invoke(cls, parameterValues);
            if (!TextUtils.isEmpty(emuiVersion)) {
                return emuiVersion;
            }
        } catch (LinkageError | Exception e) {
            //Ignored
        }
        return "";
    }

    // vivo 版本号
    public static String getVivoVersion() {
        Class<?>[] parameterTypes = new Class<?>[]{String.class};
        Object[] parameterValues = new Object[]{"ro.vivo.os.version"};
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getDeclaredMethod("get", parameterTypes);
            String vivoVersion = (String) getMethod.invoke(cls, parameterValues);
            if (!TextUtils.isEmpty(vivoVersion)) {
                return vivoVersion;
            }
        } catch (LinkageError | Exception e) {
            //Ignored
        }
        return "";
    }

    /**
     * 用户是否VIP
     */
    public static String getVipStatus() {
        UserAccount account = UserSession.getInstance().getAccount();
        if (account.isExperienceSvip == 1) return "体验VIP";
        return account.isSVip() ? "购买VIP" : "非VIP";
    }

    public static boolean isGreater(int a, int b) {
        return a > b;
    }

    /**
     * Builds a new single-entry map on each call, keyed by the user-type label.
     */
    public static Map<String, String> getUserTypeMap() {
        Map<String, String> userTypeMap = new HashMap<>();
        userTypeMap.put("用户类型（VIP）", getVipStatus());
        return userTypeMap;
    }
}
