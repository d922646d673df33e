/*
 * Wraps the user endpoints in two request styles. getUserProfile, fetchUserData, updateBodyInfo
 * and submitLssis take the session's common parameters and post an encrypted, wrapped body to
 * ServiceUrls addresses. verifyToken and the three mobile methods take the base parameters and
 * post a signed plain JSON body with a JSON content type to ApiUrls addresses. The mobile methods
 * overwrite tok and uid from their arguments, so they do not depend on what UserSession holds.
 * Each call is asynchronous and reports through the callback.
 */
package com.lanvonia.lanvonia.api;

import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.net.HttpRequest;
import com.lanvonia.lanvonia.net.callback.ResponseCallback;
import com.lanvonia.lanvonia.session.UserSession;

import java.util.Map;

/**
 * 用户相关API
 */
public class UserApi {

    public static void getUserProfile(Object tag, ResponseCallback responseCallback) {
        Map<String, String> reqParams = RequestParams.commonParams();
        // ubid is the signed-in user's own id, the same value already sent as uid.
        reqParams.put("ubid", String.valueOf(UserSession.getInstance().getUserId()));
        // Fixed to 1 on every call.
        reqParams.put("pg", String.valueOf(1));
        String reqString = RequestParams.buildEncryptedBody(reqParams);
        HttpRequest.post().url(ServiceUrls.USER_PROFILE)
                .content(reqString)
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    public static void verifyToken(String tok, Object tag, ResponseCallback responseCallback) {
        Map<String, String> reqParams = RequestParams.defaultParams();
        // The token being checked replaces the session token set by defaultParams, so the
        // signature covers the checked token.
        reqParams.put("tok", tok);
        String reqString = RequestParams.buildSignedBody(reqParams);
        HttpRequest.postString().url(ApiUrls.TOKEN_CHECK)
                .content(reqString)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    public static void fetchUserData(Object tag, ResponseCallback responseCallback) {


        // Nothing beyond ts, uid, tok and channel is added, so the session identity alone selects
        // the data.
        Map<String, String> reqParams = RequestParams.commonParams();
        String reqString = RequestParams.buildEncryptedBody(reqParams);
        HttpRequest.post().url(ServiceUrls.USER_DATA)
                .content(reqString)
                .tag(tag)
                .build()
                .execute(responseCallback);
    }
    public static void updateBodyInfo(Object tag,String flb,String bace,String fiss,String pssu,String height,String weight,
                         String pdat,String btype,String avgs,ResponseCallback responseCallback) {
        // All nine values are put exactly as given, so callers must pass them already formatted as
        // strings.
        Map<String, String> reqParams = RequestParams.commonParams();
        reqParams.put("flb", flb);
        reqParams.put("bace", bace);
        reqParams.put("fiss", fiss);
        reqParams.put("pssu", pssu);
        reqParams.put("height", height);
        reqParams.put("weight", weight);
        reqParams.put("pdat", pdat);
        reqParams.put("btype", btype);
        reqParams.put("avgs", avgs);

        String reqString = RequestParams.buildEncryptedBody(reqParams);
        HttpRequest.post().url(ServiceUrls.BODY_INFO)
                .content(reqString)
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    public static void submitLssis(Object tag,String lssis, ResponseCallback responseCallback) {
        Map<String, String> reqParams = RequestParams.commonParams();
        // Sent unchanged under its own key.
        reqParams.put("lssis", lssis);

        String reqString = RequestParams.buildEncryptedBody(reqParams);
        HttpRequest.post().url(ServiceUrls.LSSIS)
                .content(reqString)
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    public static void checkMobile(String tok,long uid,String mobileNumber,Object tag,ResponseCallback responseCallback){
        Map<String, String> params = RequestParams.baseParams();
        // Overwriting tok and uid after baseParams lets these calls carry an identity that is not
        // yet stored in UserSession.
        params.put("tok", tok);
        params.put("uid", String.valueOf(uid));
        params.put("mobileNumber", mobileNumber);

        // The sign is computed after the overrides, so it covers the passed tok and uid rather
        // than the session ones.
        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.MOBILE_CHECK)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    public static void sendSmsCode(String tok,long uid,String mobileNumber,Object tag,ResponseCallback responseCallback){
        Map<String, String> params = RequestParams.baseParams();
        params.put("tok", tok);
        params.put("uid", String.valueOf(uid));
        params.put("mobileNumber", mobileNumber);

        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.SMS_CODE)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(responseCallback);
    }

    public static void bindMobile(String tok,long uid,String mobileNumber,String code,Object tag,ResponseCallback responseCallback){
        Map<String, String> params = RequestParams.baseParams();
        params.put("tok", tok);
        params.put("uid", String.valueOf(uid));
        params.put("mobileNumber", mobileNumber);
        // The verification code travels under the key smsCode, next to mobileNumber.
        params.put("smsCode", code);

        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.MOBILE_BIND)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(responseCallback);
    }
}
