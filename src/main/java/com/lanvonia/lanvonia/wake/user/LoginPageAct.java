/*
 * Login screen that offers phone-and-password login or WeChat login through UMShareAPI, hands the
 * credentials to LoginPresenter, and on success stores the login, opens MainActivity and closes
 * itself. A shared TextWatcher turns the login button on or off as either field changes. A hidden
 * environment picker stores the chosen index and restarts the app. WeChat results come back
 * through the UMAuthListener callbacks, which depend on onActivityResult forwarding the result to
 * UMShareAPI.
 */
package com.lanvonia.lanvonia.wake.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvonia.lanvonia.MainActivity;
import com.lanvonia.lanvonia.prefs.SharedPrefs;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.bean.resp.LoginResp;
import com.lanvonia.lanvonia.dialog.EnvironmentDialog;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.LoginHandler;
import com.lanvonia.lanvonia.utils.DeviceUtils;
import com.lanvonia.lanvonia.utils.ScreenUtils;
import com.lanvonia.lanvonia.utils.StringUtils;
import com.lanvonia.lanvonia.utils.DrawableTextUtils;
import com.lanvonia.lanvonia.utils.PhoneUtils;
import com.lanvonia.lanvonia.views.ClearEditText;
import com.lanvonia.lanvonia.wake.h5.H5WithTitleActivity;

import java.util.Map;

public class LoginPageAct extends BaseActivity implements TextWatcher, UMAuthListener, EnvironmentDialog.OnEnvironmentSelectedListener<String> {

    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.edt_phone_number)
    ClearEditText edtPhoneNumber;
    @BindView(R.id.edt_phone_pwd)
    ClearEditText edtPhonePwd;
    @BindView(R.id.tvNetEnvironment)
    TextView tvNetEnvironment;
    @BindView(R.id.btn_phone_login)
    TextView btnPhoneLogin;

    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.rl_phone_login)
    RelativeLayout rlPhoneLogin;
    @BindView(R.id.rl_wechat_login)
    RelativeLayout rlWechatLogin;
    @BindView(R.id.cbPwdVisible)
    CheckBox cbPwdVisible;

    /**
     * Set in initData and used both to check that WeChat is installed and to start and clear
     * authorization.
     */
    private UMShareAPI shareApi = null;
    private LoginPresenter presenter;
    private String[] netEnvironments;

    /**
     * Starts this screen for a result with request code 520 and a fade in both directions.
     */
    public static void startLoginPage(Activity context) {
        Intent intent = new Intent(context, LoginPageAct.class);
        context.startActivityForResult(intent, 520);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        setStatusBarPadding(topLayout);
        initImmersionBar();
        initData();
    }

    /**
     * Both fields share this activity as their watcher, and the environment names come from a
     * string-array resource for the picker.
     */
    private void initData() {
        presenter = new LoginPresenter(this);
        shareApi = UMShareAPI.get(this);

        edtPhoneNumber.addTextChangedListener(this);
        edtPhonePwd.addTextChangedListener(this);
        netEnvironments = getResources().getStringArray(R.array.netEnvironment);
    }

    @OnClick({R.id.btn_phone_login, R.id.ll_wechat_login, R.id.tv_login_type,
            R.id.tv_privacy_protocol,R.id.tv_service_protocol, R.id.cbPwdVisible})
    public void onViewClicked(View view) {
        // Clicks are ignored while the base class's isClickAllowed returns false.
        if (!isClickAllowed())
            return;

        if (view.getId() == R.id.tv_privacy_protocol) {
            H5WithTitleActivity.launch(this, "http://h5.lessons.example/html_pages/xiaobankeyinsi.html", "隐私协议");
        } else if (view.getId() == R.id.tv_service_protocol) {
            H5WithTitleActivity.launch(this, "http://h5.lessons.example/html_pages/xiaobankefuwu.html", "用户使用服务协议");

        } else if (view.getId() == R.id.btn_phone_login) {
            submitPhoneLogin();

        } else if (view.getId() == R.id.ll_wechat_login) {
            // Authorization starts only if the WeChat app is installed; the loading shown here is
            // hidden again in onError, onCancel and the failure branch of onComplete.
            if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                showToast("请先安装微信客户端");

            } else {
                showCancelableLoading();
                shareApi.getPlatformInfo(LoginPageAct.this, SHARE_MEDIA.WEIXIN, this);
            }
        } else if (view.getId() == R.id.tv_login_type) {
            // Toggles between modes: hiding the phone panel relabels the button to offer phone
            // login, and showing it relabels the button to offer WeChat login.
            if (rlPhoneLogin.getVisibility() == View.VISIBLE) {
                rlPhoneLogin.setVisibility(View.GONE);
                tvLoginType.setText("手机登录");
                DrawableTextUtils.setCompoundDrawable(this, tvLoginType, R.mipmap.icon_phone_login, 0);
            } else {
                rlPhoneLogin.setVisibility(View.VISIBLE);
                tvLoginType.setText("微信登录");
                DrawableTextUtils.setCompoundDrawable(this, tvLoginType, R.mipmap.icon_wechat_login2, 0);
            }
        } else if (view.getId() == R.id.cbPwdVisible) {
            togglePasswordVisibility(edtPhonePwd, cbPwdVisible);
        }
    }

    /**
     * Separate no-argument handler, so this view skips the isClickAllowed check used above.
     */
    @OnClick(R.id.tvNetEnvironment)
    public void onViewClicked() {
        showEnvironmentDialog();
    }

    private void showEnvironmentDialog() {
        // The dialog is created once and reused on later taps.
        if (environmentDialog == null) {
            environmentDialog = new EnvironmentDialog<>(this, netEnvironments);
            environmentDialog.setOnSelectedListener(this);
        }
        environmentDialog.show(getWindow().getDecorView());
    }

    private EnvironmentDialog environmentDialog;

    @Override
    public void onItemSelected(String item, int position) {
        // Stores the picked index into netEnvironments, then restarts the app through DeviceUtils.
        SharedPrefs.put("app_net_environment", position);
        DeviceUtils.restartApp(this);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Authorization for the platform is removed first, whether or not the returned data turns
        // out to be usable.
        shareApi.deleteOauth(this, platform, null);

        // An openid is required; without it the login stops here with a failure toast.
        if (data == null || StringUtils.isEmpty(data.get("openid"))) {
            hideLoading();
            showToast("登录失败，请稍后重试");
            return;
        }
        // Adds the openid, device ids, brand and model, screen width and height as strings, and
        // the OS release to the common parameters, under the keys the presenter sends.
        Map<String, String> map = getCommonParams();
        map.put("ideni3", data.get("openid"));
        map.put("dev3", DeviceUtils.getDeviceId(LoginPageAct.this));
        map.put("dev4", DeviceUtils.getUniqueId(LoginPageAct.this));
        map.put("dev5", Build.BRAND + " " + Build.MODEL);
        map.put("dev6", ScreenUtils.getScreenWidth(LoginPageAct.this) + "");
        map.put("dev7", ScreenUtils.getScreenHeight(LoginPageAct.this) + "");
        map.put("dev8", "android");
        map.put("dev9", Build.VERSION.RELEASE);
        map.put("site", "_2");
        String jpushReg_id = dataManager.get("RegistrationID", "");
        // The registration id is sent only when a non-empty one has been stored.
        if (!StringUtils.isEmpty(jpushReg_id)) {
            map.put("jregi", jpushReg_id);
        }
        dataManager.put("LOGIN_TYPE", "1");

        // Missing name, avatar and unionid become empty strings, so those keys are always present
        // in the request.
        map.put("nkn3", StringUtils.isEmpty(data.get("screen_name")) ? "" : data.get("screen_name"));
        map.put("icul3", StringUtils.isEmpty(data.get("profile_image_url")) ? "" : data.get("profile_image_url"));
        map.put("ident3", "0");
        map.put("idengi3", StringUtils.isEmpty(data.get("unionid")) ? "" : data.get("unionid"));

        presenter.wechatLogin(map);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        hideLoading();
        Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        hideLoading();
        Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        onInputChanged();
    }

    private void onInputChanged() {
        // Only edits in the focused field update the button; with no focused view, nothing
        // changes.
        View focusView = getCurrentFocus();
        if (focusView == null)
            return;

        if (focusView == edtPhoneNumber) {
            updateLoginButton();

        } else if (focusView == edtPhonePwd) {
            updateLoginButton();
        }
    }

    /**
     * Checks length only, not format. Example: an 11-character number with a 5-character password
     * leaves the button off, and a 6-character password turns it on.
     */
    private void updateLoginButton() {
        String phoneNumber = edtPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            btnPhoneLogin.setEnabled(false);
            return;
        }
        String phonePwd = edtPhonePwd.getText().toString();
        if (TextUtils.isEmpty(phonePwd) || phonePwd.length() < 6) {
            btnPhoneLogin.setEnabled(false);
        } else {
            btnPhoneLogin.setEnabled(true);
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns; unlike the button
     * check, the number format is tested with PhoneUtils, and the password is sent as an md5 hash.
     */
    private void submitPhoneLogin() {
        String phoneNumber = edtPhoneNumber.getText().toString();
        String phonePwd = edtPhonePwd.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.phonenumber_null));
            return;
        } else if (!PhoneUtils.isMobileNumber(phoneNumber)) {
            showToast(getString(R.string.phonenumber_error));
            return;
        }
        if (TextUtils.isEmpty(phonePwd)) {
            showToast(getString(R.string.password_null));
            return;
        } else if (phonePwd.length() < 6) {
            showToast(getString(R.string.password_cn_6));
            return;
        }
        presenter.phoneLogin(phoneNumber, md5(phonePwd));
    }

    /**
     * 登录成功后的处理
     *
     * @param userInfoResp  返回的数据
     * @param loginAuthType 登录的类型
     */
    public void onLoginSuccess(String userInfoResp, int loginAuthType) {
        // The login type is stored as a string, and the response JSON is parsed into LoginResp for
        // LoginHandler before MainActivity opens.
        dataManager.put("LOGIN_TYPE", loginAuthType + "");
        LoginHandler.onLoginSuccess(GsonHolder.GSON.fromJson(userInfoResp, LoginResp.class));

        MainActivity.start(LoginPageAct.this);
        finishWithFade();
    }

    public void finishWithFade() {
        // The keyboard is hidden before finishing; the transition set after finish gives the exit
        // a fade.
        hideKeyboard();
        finish();
        //退出activity动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwarding lets UMShareAPI finish authorization and call back into this listener;
            // any exception is caught and printed so it does not crash the screen.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event hides the keyboard and finishes; every event, repeated or not,
        // still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //退出Activity
            hideKeyboard();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
