/*
 * Collects details of the current phone (identifiers, brand and model, screen size, Android
 * release) into a parameter map and posts it to one of two service endpoints, encrypted through
 * RequestParams.buildEncryptedBody. reportNewDevice starts from a bare timestamp map with no user
 * fields. uploadDeviceInfo starts from the signed-in session's common parameters and can also
 * carry a push registration id. Results arrive asynchronously through the supplied callback.
 */
package com.lanvonia.lanvonia.api;

import android.content.Context;
import android.os.Build;

import com.lanvonia.lanvonia.config.MarketChannel;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.net.HttpRequest;
import com.lanvonia.lanvonia.net.callback.ResponseCallback;
import com.lanvonia.lanvonia.utils.DeviceUtils;
import com.lanvonia.lanvonia.utils.ScreenUtils;
import com.lanvonia.lanvonia.utils.StringUtils;

import java.util.Map;

public class DeviceApi {

    /**
     * @param jregi 极光注册ID
     */
    public static void reportNewDevice(Context context,String jregi, ResponseCallback callback) {
        // Only the ts key is present at this point; no uid or tok is added, unlike
        // uploadDeviceInfo.
        Map<String, String> reqParams = RequestParams.timestampParams();

        reqParams.put("dev3", DeviceUtils.getImei(context));//IMEI
        reqParams.put("dev4", DeviceUtils.getMac(context));//mac
        reqParams.put("dev5", Build.BRAND + " " + Build.MODEL);//手机品牌+型号
        // Height and width are integers turned into strings by concatenation with "".
        reqParams.put("dev6", ScreenUtils.getScreenHeight(context) + "");//手机高度
        reqParams.put("dev7", ScreenUtils.getScreenWidth(context) + "");//手机宽度
        reqParams.put("dev8", "android");//操作系统

        reqParams.put("dev9", Build.VERSION.RELEASE);//Android版本
        reqParams.put("site", "_2");//APP 站点
        reqParams.put("channel", MarketChannel.getChannel(context));//渠道号
        // buildEncryptedBody adds the sign key to this same map before it is serialized, encrypted
        // and wrapped.
        HttpRequest.post().url(ServiceUrls.DEVICE_REGISTER)
                .content(RequestParams.buildEncryptedBody(reqParams))
                .build()
                .execute(callback);
    }

    /**
     * 上传极光ID
     * @param jregi 极光注册ID
     */
    public static void uploadDeviceInfo(Context context,String jregi, ResponseCallback callback) {
        // commonParams supplies ts, uid, tok and channel from the current session, so this upload
        // is tied to the signed-in user.
        Map<String, String> reqParams = RequestParams.commonParams();

        reqParams.put("dev3", DeviceUtils.getImei(context));//IMEI
        reqParams.put("dev4", DeviceUtils.getMac(context));//mac
        reqParams.put("dev5", Build.BRAND + " " + Build.MODEL);//手机品牌+型号
        reqParams.put("dev6", ScreenUtils.getScreenHeight(context) + "");//手机高度
        reqParams.put("dev7", ScreenUtils.getScreenWidth(context) + "");//手机宽度
        reqParams.put("dev8", "android");//操作系统
        reqParams.put("dev9", Build.VERSION.RELEASE);//Android版本
        // A null or empty id leaves the key out entirely instead of sending an empty value.
        if (!StringUtils.isEmpty(jregi)) {//jregi为空时不上传
            reqParams.put("jregi", jregi);
        }
        // All three timeouts are lowered to 5000 ms, so a slow server fails this upload quickly.
        HttpRequest.post().url(ServiceUrls.DEVICE_UPLOAD)
                .content(RequestParams.buildEncryptedBody(reqParams))
                .build()
                .readTimeOut(5000L)
                .connTimeOut(5000L)
                .writeTimeOut(5000L)
                .execute(callback);
    }
}
