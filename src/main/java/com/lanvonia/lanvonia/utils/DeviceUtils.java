package com.lanvonia.lanvonia.utils;

import android.content.Context;

/**
 * 设备标识（上报与登录用）
 */
public class DeviceUtils {

    public static String getImei(Context context) {
        return DeviceUtils2.getImei(context);
    }

    public static String getMac(Context context) {
        return DeviceUtils2.getMac(context);
    }

    /**
     * IMEI，取不到时（无权限或Android 10以上）用androidId
     */
    public static String getDeviceId(Context context) {
        String imei = DeviceUtils2.getImei(context);
        return StringUtils2.isEmpty(imei) ? DeviceUtils2.getAndroidId(context) : imei;
    }

    /**
     * mac地址，取不到时用androidId
     */
    public static String getUniqueId(Context context) {
        String mac = DeviceUtils2.getMac(context);
        return StringUtils2.isEmpty(mac) ? DeviceUtils2.getAndroidId(context) : mac;
    }
}
