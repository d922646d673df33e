/*
 * Builds the shared request parameters and turns them into bodies in two ways. timestampParams,
 * commonParams and baseParams layer ts, session identity and constants into a new mutable map, and
 * callers then add their own keys. The map then goes to buildEncryptedBody (sign, encrypt, wrap in
 * a PostBean) or to buildSignedBody (sign, plain JSON). objectParams and buildSignedObjectBody are
 * the same pair for maps whose values are not all strings. Both build methods add the sign key to
 * the caller's map, so a fresh map is needed for each request.
 */
package com.lanvonia.lanvonia.api;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.lanvonia.lanvonia.api2.ApiSecurity;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.api2.ParamSigner;
import com.lanvonia.lanvonia.bean.PostBean;
import com.lanvonia.lanvonia.config.MarketChannel;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.utils.AppVersionUtils;
import com.lanvonia.lanvonia.utils.Md5Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 需要登录认证的接口使用
 */
public class RequestParams {

    /**
     * 所有接口的通用参数
     */
    public static Map<String, String> commonParams() {
        // UserSession is read on every call, so uid and tok reflect the session at the moment the
        // request is built.
        UserSession userSession = UserSession.getInstance();
        Map<String, String> params = timestampParams();
        params.put("uid", String.valueOf(userSession.getUserId()));
        params.put("tok", userSession.getToken());
        params.put("channel", MarketChannel.getChannel(Utils.getApp()));
        return params;
    }

    @Deprecated
    public static Map<String, String> commonParams(Context context) {
        return commonParams();
    }

    public static String buildEncryptedBody(Map<String, String> params) {
        // Runs before serialization so that the sign key is inside the JSON that gets encrypted.
        putConstantsAndSign(params);
        /// 先把请求参数转化为json串
        String jsonString = GsonHolder.GSON.toJson(params);
        // 加密post请求数据
        String reqString = ApiSecurity.encryptPayload(jsonString);

        // 封装post骨架
        PostBean postBean = PostBean.getPostBean(reqString);

        // 序列化post骨架
        return GsonHolder.GSON.toJson(postBean);
    }

    /// for detail info params
    public static Map<String, String> timestampParams() {
        Map<String, String> params = new HashMap<>();
        // Seconds, not milliseconds: 12345 ms becomes "12".
        params.put("ts", "" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        return params;
    }

    /**
     * put constant参数,callback签名
     */
    private static void putConstantsAndSign(Map<String, String> params) {
        // These three values enter the signed string; v and site are removed again once the sign
        // is computed.
        params.put("v", "648");
        params.put("site", "_17");
        params.put("channel", MarketChannel.getChannel(Utils.getApp()));
        // The string is built from the map as it stands now, so it includes every caller key plus
        // these constants.
        String beSignedString = ParamSigner.buildSignedParams(params);
        try {
            String sign = Md5Utils.md5(beSignedString);
            params.put("sign", sign);/// callback签名
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 移除使用过的常变参数
        params.remove("v");
        params.remove("site");
    }

    public static Map<String, String> baseParams() {
        UserSession userSession = UserSession.getInstance();
        Map<String, String> reqParams = timestampParams();//时间戳参数
        reqParams.put("uid", String.valueOf(userSession.getUserId()));
        reqParams.put("tok", userSession.getToken());
        reqParams.put("channel", MarketChannel.getChannel(Utils.getApp()));
        // Here v and site stay in the map and are sent in the body, unlike buildEncryptedBody,
        // which uses them only for signing.
        reqParams.put("v", "649");
        reqParams.put("site", "_17");
        reqParams.put("vapp", AppVersionUtils.getVersionName(Utils.getApp()));
        return reqParams;
    }

    public static Map<String, String> defaultParams() {
        return baseParams();
    }

    /**
     * 增加sign用于post求np接口.
     */
    public static String buildSignedBody(Map<String, String> params) {
        // The signature covers every key the caller put, so it must be computed last; the sign key
        // itself is added only after hashing.
        String beSignedString = ApiSecurity.signParams(params);
        String sign = ApiSecurity.md5Hex(beSignedString);
        params.put("sign", sign);//签名

        // 序列化params
        return GsonHolder.GSON.toJson(params);
    }

    /**
     * 每次请求的公共参数
     * ts：时间戳，精确到秒
     * uid：用户身份
     * tok：用户身份验证，可通过uid 与tok一起完成用户认证
     * channel：app产品对应的渠道号
     * v：接口版本号，查看 接口版本号 说明
     * site：平台站，_17代表精选
     */
    public static Map<String, Object> objectParams() {
        UserSession userSession = UserSession.getInstance();
        // The values are strings here too, but Object typing lets callers add numbers, lists or
        // nested maps before signing.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ts", "" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        reqParams.put("uid", String.valueOf(userSession.getUserId()));
        reqParams.put("tok", userSession.getToken());
        reqParams.put("channel", MarketChannel.getChannel(Utils.getApp()));
        reqParams.put("v", "649");
        reqParams.put("site", "_17");
        reqParams.put("vapp", AppVersionUtils.getVersionName(Utils.getApp()));
        return reqParams;
    }

    /**
     * 增加sign用于post求接口.
     */
    public static String buildSignedObjectBody(Map<String, Object> params) {
        // Uses the Object-aware signing routine, so non-string values are included in the signed
        // string.
        String beSignedString = ApiSecurity.signObjectParams(params);
        String sign = ApiSecurity.md5Hex(beSignedString);
        params.put("sign", sign);//签名

        // 序列化params
        return GsonHolder.GSON.toJson(params);
    }
}
