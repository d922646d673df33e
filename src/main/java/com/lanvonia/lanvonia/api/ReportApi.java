/*
 * Sends behaviour and device reports in several formats. Some methods add fields to the session
 * defaults and post a signed JSON body to fixed report endpoints, while postEncodedEvent posts an
 * encrypted body to a caller-given URL. reportLessonEnd and reportModule build a comma-separated
 * string with MD5-hashed identifiers and issue it as a GET URL. The visit methods fire a GET on a
 * caller URL after timestamp substitution. Device values come from arguments or, in
 * reportDeviceInfo, from the application context held by Utils, and every result goes to the
 * supplied callback.
 */
package com.lanvonia.lanvonia.api;

import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.net.HttpRequest;
import com.lanvonia.lanvonia.net.callback.ResponseCallback;
import com.lanvonia.lanvonia.utils.DeviceUtils;
import com.lanvonia.lanvonia.utils.Md5Utils;
import com.lanvonia.lanvonia.utils.NetworkUtil;
import com.lanvonia.lanvonia.utils.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ReportApi {
    /**
     * 上报排课
     *
     * @param sourceId 排课表主键id 必带
     * @param sourceType 1 首次进入app 上报排课 2 非首次进入 上报排课
     * @param type 用户行为类型 1 app激活 2 非首次进入app 上报排课 3 上课 4 t逃课上报
     */
    public static void reportLesson(int sourceId, int sourceType, int type, String imei, String androidId,
                                    String ip, Object tag, ResponseCallback responseCallback) {
        // Milliseconds, unlike the seconds-based ts from defaultParams, so the body carries two
        // timestamps of different precision.
        long ms = System.currentTimeMillis();
        String term = Build.BRAND + " " + Build.MODEL;
        Map<String, String> params = RequestParams.defaultParams();
        params.put("sourceId", sourceId + "");
        params.put("sourceType", sourceType + "");
        params.put("type", type + "");
        params.put("androidId", androidId);
        params.put("imei", imei);
        params.put("ip", ip);
        params.put("ms", ms + "");
        // The same fixed string appears as ",o1.2" in the GET reports below.
        params.put("openUdId", "1.2");
        params.put("os", 0 + "");//操作系统0 Android 1 IOS
        params.put("term", term);
        // The signature covers every key put above, so all fields must be set before this line.
        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.LESSON_BEHAVIOR_REPORT)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    /**
     * 点击上报：设备信息加密后 post 到点击链接
     */
    public static void postEncodedEvent(String url, String imei, String androidId, String ip, Object tag,
                                        ResponseCallback responseCallback) {
        // commonParams is used instead of defaultParams, so no vapp key is sent;
        // buildEncryptedBody adds v and site only for the sign and removes them afterwards.
        Map<String, String> params = RequestParams.commonParams();
        params.put("imei", imei);
        params.put("androidId", androidId);
        params.put("ip", ip);
        params.put("ms", System.currentTimeMillis() + "");
        params.put("os", 0 + "");//操作系统0 Android 1 IOS
        params.put("term", Build.BRAND + " " + Build.MODEL);
        // The target URL comes from the caller, so the same encrypted payload can be posted to
        // whatever address the click link names.
        HttpRequest.post().url(url)
                .content(RequestParams.buildEncryptedBody(params))
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    /**
     * 课程结束的时候调用（排课表打卡上报）
     * wakeLogging:0a0→上课为0/逃课为1
     * androidID:0c→androidId
     * openUdId:0d→算法生成的openudid
     * userId:f1293847 f(最大字段占位)+userId
     * ua：android+手机型号
     */
    public static void reportLessonEnd(String lessonType, String androidId, String imei, String userId, Object tag,
                                       ResponseCallback responseCallback) {
        long ms = System.currentTimeMillis();
        String model = Build.MODEL;
        // Both identifiers are replaced by their MD5 digests, so only the digests appear in the
        // URL.
        androidId = Md5Utils.toMd5(androidId);
        imei = Md5Utils.toMd5(imei);
        String ua = null;
        try {
            // Encoding keeps spaces and reserved characters out of the URL; a model "Pixel 7"
            // becomes "Pixel+7".
            ua = URLEncoder.encode(model, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each field is a short marker followed by its value, and commas separate the fields; the
        // append order is the order seen in the URL.
        StringBuilder body = new StringBuilder();
        // lessonType opens the string that later becomes the whole request URL, so it has to
        // supply the scheme and address part.
        body.append(lessonType).append("0a0");
        body.append(",0c").append(androidId);
        body.append(",o1.2");//和产品商定的版本
        body.append(",0d").append(imei);
        body.append(",f").append(userId);
        body.append(",t").append(ms);
        body.append(",r").append(ua);
        // The assembled string is passed directly as the GET URL; no separate query map is used.
        HttpRequest.get().url(body.toString())
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    /**
     * 模块数据性能的上报
     * moduleName 模块ID
     * type b 有性能数据    v 无性能数据
     * openudi: 算法生成
     * androidID
     * imei
     * datanbsp
     * ua
     */
    public static void reportModule(String moduleName, String androidId, String imei, String userId, Object tag,
                                    ResponseCallback responseCallback) {
        long ms = System.currentTimeMillis();
        // Unlike reportLessonEnd, brand and model are both included, and the single-argument
        // encode overload uses the platform default charset.
        String ua = Build.BRAND + " " + Build.MODEL;
        StringBuilder body = new StringBuilder();
        // Same field layout as reportLessonEnd, with moduleName taking the place of lessonType as
        // the URL prefix.
        body.append(moduleName).append("0a0");
        body.append(",0c").append(Md5Utils.toMd5(androidId));
        body.append(",o1.2");//和产品商定的版本
        body.append(",0d").append(Md5Utils.toMd5(imei));
        body.append(",f").append(userId);
        body.append(",t").append(ms);
        body.append(",r").append(URLEncoder.encode(ua));

        HttpRequest.get().url(body.toString())
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    /**
     * 手机新手机上报（首次用户进入应用的上报）
     */
    public static void reportDeviceInfo(Object tag, ResponseCallback responseCallback) {
        // Every value is read through the application context, so this method needs no Context
        // argument.
        String deviceId = DeviceUtils.getImei(Utils.getApp());
        String androidId = DeviceUtils.getAndroidId(Utils.getApp());//此处存的是androidId未获取到真实mac
        String mac = DeviceUtils.getMac(Utils.getApp());
        int carrier = DeviceUtils.getCarrier(Utils.getApp());
        String ua = DeviceUtils.getUserAgent(Utils.getApp());
        int net = NetworkUtil.getNetworkType(Utils.getApp());
        int dvw = ScreenUtils.getScreenWidth(Utils.getApp());
        int dvh = ScreenUtils.getScreenHeight(Utils.getApp());
        int ppi = ScreenUtils.getDensityDpi(Utils.getApp());
        String make = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;

        Map<String, String> params = RequestParams.defaultParams();
        params.put("carrier", carrier + "");
        params.put("dvh", dvh + "");
        params.put("dvw", dvw + "");
        // The Android ID is sent under adid, while the mac key carries whatever DeviceUtils.getMac
        // returns.
        params.put("adid", androidId);
        params.put("imei", deviceId);
        params.put("mac", mac);
        params.put("model", model);
        params.put("net", net + "");
        // os and deviceType are both fixed to 0 on this platform.
        params.put("os", 0 + "");
        params.put("make", make);
        params.put("deviceType", 0 + "");
        params.put("ua", ua);
        params.put("osVersion", osVersion);
        params.put("ppi", String.valueOf(ppi));
        String body = RequestParams.buildSignedBody(params);
        // Timeouts are raised to 30000 ms, six times the 5000 ms used by
        // DeviceApi.uploadDeviceInfo.
        HttpRequest.postString().url(ApiUrls.DEVICE_REPORT)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .readTimeOut(30000L)
                .connTimeOut(30000L)
                .writeTimeOut(30000L)
                .execute(responseCallback);
    }

    /**
     * 手机公共信息获取(后台详细信息的获取)
     */
    public static void reportDeviceDetail(String deviceId, int carrier, int dvh, int dvw, String mac, int net
            , String uid, String ua, Object tag, ResponseCallback responseCallback) {
        // Only manufacturer and model are read from Build; every other field is supplied by the
        // caller.
        String make = Build.MANUFACTURER;
        String model = Build.MODEL;

        Map<String, String> params = RequestParams.defaultParams();
        params.put("carrier", carrier + "");
        params.put("dvh", dvh + "");
        params.put("dvw", dvw + "");
        // The uid argument goes under adid, the key reportDeviceInfo uses for the Android ID.
        params.put("adid", uid);
        params.put("imei", deviceId);
        params.put("mac", mac);
        params.put("model", model);
        params.put("net", net + "");
        params.put("os", 0 + "");
        params.put("make", make);
        params.put("deviceType", 0 + "");
        params.put("ua", ua);
        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.DEVICE_DETAIL_REPORT)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    public static void visitUrl(String url, String ua, Object tag, ResponseCallback responseCallback) {
        // Every literal "$TS" in the URL is replaced with the current time in milliseconds; a URL
        // without it is used as given.
        url = url.replace("$TS", System.currentTimeMillis() + "");
        // The ua argument is sent as this request's User-Agent header.
        HttpRequest.get().url(url).tag(tag).addHeader("User-Agent", ua)
                .build()
                .execute(responseCallback);
    }

    /*统计需要*/
    public static void visitStatisticsUrl(String url, String ua, Object tag, ResponseCallback responseCallback) {
        // Same substitution and header as visitUrl; the two methods differ only in name.
        url = url.replace("$TS", System.currentTimeMillis() + "");
        HttpRequest.get().url(url).tag(tag).addHeader("User-Agent", ua)
                .build()
                .execute(responseCallback);
    }
}
