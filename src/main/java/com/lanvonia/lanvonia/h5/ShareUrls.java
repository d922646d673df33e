/*
 * Builds H5 page URLs from two base URLs that are parsed once at class load. Each public method
 * fills a map with page values, often including the current user id from UserSession, and passes
 * it to a private builder. The API-host builders either encrypt the map into a single "h" query
 * value through H5ParamCodec or add plain query values next to fixed "v" and "pt". The share-host
 * builders add only plain query values. Nothing is cached, so every call reads UserSession again
 * and builds a new URL.
 */
package com.lanvonia.lanvonia.h5;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.lanvonia.lanvonia.api.RequestParams;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.config.MarketChannel;
import com.lanvonia.lanvonia.config.UrlConstants;
import com.lanvonia.lanvonia.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class ShareUrls {
    /**
     * HttpUrl.parse returns null for a malformed string, and every builder calls newBuilder on
     * these fields, so both constants must hold valid http or https URLs.
     */
    private static final HttpUrl API_URL = HttpUrl.parse(UrlConstants.h5BaseUrlSelected);
    private static final HttpUrl SHARE_URL = HttpUrl.parse(UrlConstants.mobileBaseUrlSelected);

    /**
     * Example: asanaId 12 becomes the JSON {"asanasid":"12"}, which is encrypted into h, giving
     * API_URL/asanasShare.do?v=648&pt=a&h=<token>.
     */
    public static String asanaShareUrl(long asanaId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("asanasid", String.valueOf(asanaId));
        return buildApiUrlWithParams("asanasShare.do", parameters);
    }

    public static String specialSubjectShareUrl(long specialSubjectId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("special_subject_id", String.valueOf(specialSubjectId));
        return buildApiUrlWithParams("specialSubjectShare.do", parameters);
    }

    public static String inJoinAddressUrl(long orderId) {
        // Starts from RequestParams.defaultParams and adds orderId. This is the only method that
        // goes through buildApiUrlEncoded, so no v or pt values are added.
        Map<String, String> parameters = RequestParams.defaultParams();
        parameters.put("orderId", String.valueOf(orderId));
        return buildApiUrlEncoded("inJoinAddress.do", parameters);
    }

    public static String cateShareUrl(long cateId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("cate_id", String.valueOf(cateId));
        return buildApiUrlWithParams("cateShare.do", parameters);
    }

    public static String campInfoUrl(long campId){
        Map<String, String> parameters = new HashMap<>();
        // The id travels only inside the encrypted h value, not as a readable query parameter.
        parameters.put("campId", String.valueOf(campId));
        return buildApiUrlWithParams("getCampInfo.do", parameters);
    }

    public static String groupBookingUrl(long groupBookingId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("gbid", String.valueOf(groupBookingId));
        return buildApiUrlWithParams("groupBookingActivity.do", parameters);
    }

    /**
     * 打卡分享h5地址
     * @param lessonCategoryFourId 课程ID
     * @param punchClockId 打卡ID
     * @return h5打卡分享地址
     */
    public static String punchClockShareUrl(long lessonCategoryFourId, String punchClockId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("lssi", String.valueOf(lessonCategoryFourId));
        // Reads the user id at call time, so the URL reflects whoever is logged in when it is
        // built.
        parameters.put("uid", String.valueOf(UserSession.getInstance().getUserId()));
        parameters.put("publi", punchClockId);
        return buildApiUrlWithParams("lessonCategoryFourPunchClockShare.do", parameters);
    }

    /**
     * 4节课分享
     */
    public static String fourLessonShareUrl(String lessonId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("lesson_id", lessonId);
        parameters.put("user_distribution_marketing_id", String.valueOf(0));
        return buildApiUrlWithParams("fourLessonDistributionShare.do", parameters);
    }

    public static String svipMarketingShareUrl() {
        Map<String, String> flatParams = new HashMap<>();
        flatParams.put("user_distribution_marketing_id", "0");
        String api = "svipDistributionShare.do";
        // Passes null for the encrypted map, so no h is added and the marketing id goes out as a
        // plain query value.
        return buildApiUrlWithExtras(api, null, flatParams);
    }

    public static String getDefaultUrl() {
        // Returns the configured camp list URL unchanged, with no parameters.
        return UrlConstants.appCampListUrl;
    }

    public static String svipShareUrl() {
        Map<String, String> flatParams = new HashMap<>();
        flatParams.put("ischain", "1");
        String api = "svipDistributionShare.do";
        // Same page as svipMarketingShareUrl, but sends a plain ischain=1 instead of the marketing
        // id.
        return buildApiUrlWithExtras(api, null, flatParams);
    }

    /**
     * 直播分享
     */
    public static String liveShareUrl(String liveId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("live2_id", liveId);
        parameters.put("user_distribution_marketing_id", String.valueOf(0));
        return buildApiUrlWithParams("liveDistributionShare.do", parameters);
    }

    /**
     * 3节课分享
     */
    public static String threeLessonShareUrl(String lessonId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("lesson_id", lessonId);
        parameters.put("user_distribution_marketing_id", String.valueOf(0));
        return buildApiUrlWithParams("threeLesson2DistributionShare.do", parameters);
    }

    /**
     * svip能量值获取方式url
     * @return svip能量值获取方式url
     */
    public static String svipEnergyUrl() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", String.valueOf(UserSession.getInstance().getUserId()));
        parameters.put("appequipment", "2");
        return buildApiUrlWithParams("findSVIPEnergyValueWay.do", parameters);
    }

    public static String productionPlanUrl() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", String.valueOf(UserSession.getInstance().getUserId()));
        // Goes to the share host with plain query values, e.g. uid 7 gives
        // SHARE_URL/productionplan?uid=7.
        return buildShareUrlSimple("productionplan", parameters);
    }

    public static String luckListUrl(int turntableId) {
        Map<String, String> parameters = new HashMap<>();
        // The values are plain query parameters on the share host, so they can be read directly in
        // the URL.
        parameters.put("turntableId", String.valueOf(turntableId));
        parameters.put("uid", String.valueOf(UserSession.getInstance().getUserId()));
        return buildShareUrlSimple("luckList", parameters);
    }

    public static String luckDrawUrl(int turntableId,int actId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("turntableId", String.valueOf(turntableId));
        parameters.put("uid", String.valueOf(UserSession.getInstance().getUserId()));
        parameters.put("actId", String.valueOf(actId));
        return buildShareUrlSimple("luckDraw", parameters);
    }

    /**
     * 华为连续支付页面
     */
    public static String hwContinuousPayUrl() {
        Map<String, String> parameters = new HashMap<>();
        // isHmsChannel yields "1" only for the exact channel string it checks, otherwise "0".
        parameters.put("isJoinHms", isHmsChannel());
        parameters.put("uid", String.valueOf(UserSession.getInstance().getUserId()));
        parameters.put("appequipment", "2");
        return buildShareUrlWithParams("hwContinuousPay", parameters);
    }

    /**
     * h5带参数的衍生请求url
     * @param api API地址
     * @param parameters 参数
     * @return h5的url
     */
    private static String buildApiUrlWithParams(String api,@Nullable Map<String, String> parameters) {
        return buildApiUrlWithExtras(api, parameters, null);
    }

    private static String buildShareUrlWithParams(String api,@Nullable Map<String, String> parameters) {
        return buildShareUrl(api, parameters);
    }

    /**
     * h5不带参数的衍生请求url
     * @param api API地址
     * @return h5的url
     */
    private static String buildApiUrl(String api) {
        // Produces API_URL/api?v=648&pt=a with no h.
        return buildApiUrlWithExtras(api, null, null);
    }

    private static String buildShareUrlSimple(String api,@Nullable Map<String, String> parameters) {
        return buildShareUrlSingle(api, parameters);
    }

    /**
     * h5带有加密参数和明文参数的url
     * @param api API地址
     * @param parameters 加密后放入 h 的参数
     * @param flatParameters 明文参数
     * @return h5的url
     */
    private static String buildApiUrlWithExtras(String api,@Nullable Map<String, String> parameters,@Nullable Map<String, String> flatParameters) {
        // setQueryParameter replaces an existing value, so a flat parameter named v or pt would
        // override these fixed ones.
        HttpUrl.Builder builder = API_URL.newBuilder()
                .addPathSegment(api)
                .setQueryParameter("v", "648")
                .setQueryParameter("pt", "a");
        // A null or empty map adds no h at all, rather than an encrypted empty object.
        if (parameters != null && !parameters.isEmpty()) {
            // Uses the encoded setter because H5ParamCodec.encode has already URL-escaped the
            // token. The plain setter would escape its '%' signs a second time.
            builder.setEncodedQueryParameter("h", encodeJsonParams(parameters));
        }

        if (flatParameters != null && !flatParameters.isEmpty()) {
            for (Map.Entry<String, String> entry : flatParameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // HttpUrl percent-encodes these plain values itself.
                builder.setQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }

    private static String buildShareUrl(String api,@Nullable Map<String, String> parameters) {
        HttpUrl.Builder builder = SHARE_URL.newBuilder()
                .addPathSegment(api)
                .addPathSegment(api);
        if (parameters != null && !parameters.isEmpty()) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.setQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }

    private static String buildShareUrlSingle(String api,@Nullable Map<String, String> parameters) {
        HttpUrl.Builder builder = SHARE_URL.newBuilder()
                .addPathSegment(api);
        // HashMap iteration order is unspecified, so the order of query parameters can differ
        // between maps with the same keys.
        if (parameters != null && !parameters.isEmpty()) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.setQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }

    /**
     * 构建一个标准的h5 url
     * @param api API根地址
     * @param parameters 参数集，可空
     * @return h5 url
     */
    private static String buildApiUrlEncoded(String api,@Nullable Map<String, String> parameters) {
        HttpUrl.Builder builder = API_URL.newBuilder()
                .addPathSegment(api);
        if (parameters != null && !parameters.isEmpty()) {
            // RequestParams.buildSignedBody turns the map into a string, which H5ParamCodec.encode
            // then encrypts. If encoding fails, h is set to an empty value.
            String encrypt = encodeCommonParams(parameters);
            builder.setEncodedQueryParameter("h", encrypt);
        }
        return builder.build().toString();
    }

    private static String encodeCommonParams(@NonNull Map<String, String> parameters) {
        String serialized = RequestParams.buildSignedBody(parameters);
        return H5ParamCodec.encode(serialized);
    }

    private static String encodeJsonParams(@NonNull Map<String, String> parameters) {
        // Gson writes a Map<String,String> as a JSON object, e.g. {"cate_id":"3"}, with key order
        // following the HashMap.
        String serialized2Post = GsonHolder.GSON.toJson(parameters);
        return H5ParamCodec.encode(serialized2Post);
    }

    private static String isHmsChannel(){
        // Compares the channel by exact string, so a null channel would throw here.
        if(MarketChannel.getChannel(Utils.getApp()).equals("huawei_hms_market")){
            return "1";
        } else {
            return "0";
        }
    }
}
