/*
 * Gathers device facts such as IMEI, Android ID, Wi-Fi MAC, IPv4 address, carrier group, user
 * agent and process name, and opens system screens or restarts the app. getImei, getMac and
 * getLocalIpAddress catch failures and return an empty string, while getCurrentProcessName returns
 * null when it finds nothing. getDeviceId and getUniqueId chain these readers and fall back to the
 * Android ID when the first choice comes back empty.
 */
package com.lanvonia.lanvonia.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备标识（上报与登录用）、设备信息、进程与系统页面
 */
public class DeviceUtils {

    /**
     * IMEI，无权限或取不到时为""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the phone-state permission; the catch
            // turns that, or a null manager, into an empty string.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers get an empty string instead of null.
        return androidId == null ? "" : androidId;
    }

    /**
     * wlan0的mac地址（如 AA:BB:CC:DD:EE:FF），取不到时为""
     */
    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // %02X on a byte formats its unsigned value, so each byte gives two upper-case hex
                // digits and a colon: bytes 0x0A, 0xFF give "0A:FF:".
                sb.append(String.format("%02X:", b));
            }
            // Drops the trailing colon, so "0A:FF:" becomes "0A:FF". The empty case returned
            // earlier, so the builder holds at least three characters here.
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本机的IPv4地址（非回环），取不到时为""
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order, so with several
            // networks up the result depends on that order. IPv6 addresses are skipped, and any
            // failure while listing ends in an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            //Ignored
        }
        return "";
    }

    /**
     * 运营商：0未知，1移动，2联通，3电信（按SIM的MCC+MNC）
     */
    public static int getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null manager or a null operator gives 0. An empty operator string matches no case,
        // falls to the default and is also 0.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        // The whole five-character MCC+MNC string is matched. Each listed code maps to group 1, 2
        // or 3, and any other code maps to 0.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // getDefaultUserAgent can throw, for example when WebView cannot be loaded. The
            // http.agent system property is the fallback, and an empty string is used when that
            // property is unset.
            return System.getProperty("http.agent", "");
        }
    }

    /**
     * 当前进程名，取不到时为null
     */
    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // Matches this process's pid against the running app processes; a null manager, a null
        // list or no match returns null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 打开系统设置页
     */
    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * 有能打开该链接的应用时才打开
     */
    public static void openUrlIfResolvable(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity is null when no installed activity handles the URI. The link is then
        // dropped without error instead of startActivity throwing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 清空任务栈重新打开启动页，并结束当前进程，使重启后的配置（如网络环境）生效
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The launch request reaches the system before the process is killed. If the package
            // has no launch intent, the process is still killed and nothing reopens.
            context.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * IMEI，取不到时（无权限或Android 10以上）用androidId
     */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // Falls back to the Android ID when IMEI is empty; if both are empty the result is an
        // empty string.
        return StringUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    /**
     * mac地址，取不到时用androidId
     */
    public static String getUniqueId(Context context) {
        String mac = getMac(context);
        // Same fallback as getDeviceId, with the MAC as the first choice.
        return StringUtils.isEmpty(mac) ? getAndroidId(context) : mac;
    }
}
