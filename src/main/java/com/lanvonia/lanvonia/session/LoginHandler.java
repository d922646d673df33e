/*
 * Applies a successful login response. onLoginSuccess clears the in-progress flag, then a fresh
 * handler stores the user, token and signature in UserSession. When the other block is present, it
 * also writes that block into preferences, AppInfoCache, HttpManager.supportHttpDns and
 * LoginOtherCache. saveAccount runs before saveOther, so the session is saved even when the other
 * block is skipped.
 */
package com.lanvonia.lanvonia.session;

import com.lanvonia.lanvonia.api2.LoginFlags;
import com.lanvonia.lanvonia.bean.AppInfoMap;
import com.lanvonia.lanvonia.bean.LoginBean;
import com.lanvonia.lanvonia.bean.resp.LoginResp;
import com.lanvonia.lanvonia.manager.HttpManager;
import com.lanvonia.lanvonia.prefs.PreferenceHelper;

/**
 * 处理登录返回的数据
 * LoginResp
 * 1. userSession ->LoginResp,
 * 2. 保存 other 信息
 */

public class LoginHandler {

    private PreferenceHelper preferences = PreferenceHelper.getInstance();

    public static void onLoginSuccess(LoginResp resp) {
        // The flag is cleared before the response is handled, so an exception while saving still
        // leaves it false.
        LoginFlags.loginInProgress = false; //所有情况下，登录回调，则标识符置为 false.
        new LoginHandler().handleLoginResp(resp);
    }

    public void handleLoginResp(LoginResp resp) {
        saveAccount(resp);
        saveOther(resp);
    }


    private void saveAccount(LoginResp resp) {
        UserSession.getInstance().saveLoginResp(resp);
        UserSession.getInstance().setToken(resp.token);
        UserSession.getInstance().setUserSign(resp.usersig);
    }

    private void saveOther(LoginResp resp) {
        // The other block is ignored whenever resp.user is null, even if resp.other is set.
        if (resp.user == null) {
            return;
        }
        LoginBean other = resp.other;
        if(other == null){
            return;
        }
        saveAppInfo(other.appInfoMap);
        saveRegistering(other.is_registering);
        preferences.put("other_lesson_amount", other.lessonBsAmount);
        LoginOtherCache.saveOtherLogin(other);
    }

    private void saveRegistering(int isRegister) {
        // Only the value 1 writes the flag. Any other value leaves an earlier stored 1 in place.
        if (isRegister == 1) {
            preferences.put("sp_user_registerting", 1);
        }
    }

    private void saveAppInfo(AppInfoMap appInfo) {
        if (appInfo == null) {
            return;
        }
        preferences.put("APP_VERSION_ON_SERVER", appInfo.android_version);
        preferences.put("APP_NEW_VERSION_APK_URL", appInfo.android_apk_url);
        preferences.put("APP_NEW_VERSION_FORCEUPDATE", appInfo.android_force_update);
        preferences.put("APP_SUPPORT_HTTPDNS_SWITCH", appInfo.support_httpdns);
        // Only the exact string "1" turns HTTP DNS on. Null or any other value turns it off for
        // this process.
        HttpManager.supportHttpDns = "1".equals(appInfo.support_httpdns);
        AppInfoCache.getInstance().setAppInfoMap(appInfo);
    }
}
