package com.lanvonia.lanvonia.wake.user;

import com.lanvonia.lanvonia.api.RequestParams;
import com.lanvonia.lanvonia.api2.ApiCallback;
import com.lanvonia.lanvonia.api2.LoginFlags;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.net.HttpRequest;

import java.util.Map;

/**
 * Sends LoginPageAct's login requests (encrypted form bodies) and hands a successful answer's
 * payload back to it; a refused login shows the server's message.
 */
public class LoginPresenter {
    /**
     * The login type is handed back to onLoginSuccess along with the answer, so the page knows
     * which way the user logged in.
     */
    public static final int LOGIN_TYPE_WECHAT = 1;
    public static final int LOGIN_TYPE_PHONE = 2;

    private final LoginPageAct activity;

    public LoginPresenter(LoginPageAct activity) {
        this.activity = activity;
    }

    /**
     * @param md5Password the password, already md5'd
     */
    public void phoneLogin(String phone, String md5Password) {
        Map<String, String> params = RequestParams.timestampParams();
        params.put("mobile", phone);
        params.put("password", md5Password);
        login(ServiceUrls.PHONE_LOGIN, params, LOGIN_TYPE_PHONE);
    }

    /**
     * @param params the WeChat profile (openid as ideni3) and device fields
     */
    public void wechatLogin(Map<String, String> params) {
        login(ServiceUrls.WECHAT_LOGIN, params, LOGIN_TYPE_WECHAT);
    }

    private void login(String url, Map<String, String> params, final int loginType) {
        activity.showLoading();
        // The flag is set before the request goes out. Here only onError clears it.
        LoginFlags.loginInProgress = true;
        // The call is tagged with the page, so it can be cancelled by that tag.
        HttpRequest.post().url(url)
                .content(RequestParams.buildEncryptedBody(params))
                .tag(activity)
                .build()
                .execute(new ApiCallback() {
                    @Override
                    protected void onSuccessData(String json) {
                        // On both paths the loader is hidden before the page handles the outcome.
                        activity.hideLoading();
                        activity.onLoginSuccess(json, loginType);
                    }

                    @Override
                    public void onError(Exception exception) {
                        activity.hideLoading();
                        LoginFlags.loginInProgress = false;
                        // super.onError is what shows the server's message for a refused login.
                        super.onError(exception);
                    }
                });
    }
}
