/*
 * Opens LoginPageAct before each test and then logs in by phone, logs in through StandInPlatform's
 * WeChat path, or picks a network environment. assertLoggedIn checks both kinds of login the same
 * way. The page finishes, MainActivity is started and the loading dialog is dismissed. UserSession
 * and PreferenceHelper must hold the user id, a signature, the server's app version and the login
 * type. Server-side effects are read through lastSent, which returns one field of the latest
 * request to a URL.
 */
package com.lanvonia.lanvonia.wake.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.lanvonia.lanvonia.LaunchDriver;
import com.lanvonia.lanvonia.MainActivity;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.prefs.PreferenceHelper;
import com.lanvonia.lanvonia.prefs.SharedPrefs;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.views.LoadingDialog;
import com.umeng.socialize.StandInPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone login, WeChat login and the environment switch on the login page, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageActTest extends LaunchDriver {
    private LoginPageAct page;

    @Before
    public void openLoginPage() throws Exception {
        page = (LoginPageAct) start(new Intent(RuntimeEnvironment.getApplication(), LoginPageAct.class));
    }

    /**
     * Fills both fields and clicks; it does not wait for any answer.
     */
    private void phoneLogin(String phone, String password) throws InterruptedException {
        page.edtPhoneNumber.setText(phone);
        page.edtPhonePwd.setText(password);
        click(page.btnPhoneLogin);
    }

    private static String lastSent(String path, String field) {
        // Throws if the server recorded no request to the path.
        return server.requests(path).get(server.requests(path).size() - 1).get(field);
    }

    /** After a login the page closes and the main screen opens. */
    private void assertLoggedIn(long userId, String loginType) throws Exception {
        waitFor(page::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The last dialog shown must be the loading dialog, and it must no longer be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(UserSession.isLoggedIn());
        assertEquals(userId, UserSession.getInstance().getUserId());
        assertFalse(UserSession.getInstance().getUserSign().isEmpty());
        assertEquals("1.3.0", PreferenceHelper.getInstance().getString("APP_VERSION_ON_SERVER", ""));
        // The tests expect "2" after a phone login and "1" after a WeChat login.
        assertEquals(loginType, PreferenceHelper.getInstance().getString("LOGIN_TYPE", ""));
    }

    @Test
    public void phoneValidationShowsEachMessageAndSendsNothing() throws Exception {
        int sent = server.requests(ServiceUrls.PHONE_LOGIN).size();
        // Each case is phone, password and the id of the expected message: an empty phone, a
        // number starting 128, an empty password, and a five-character password.
        Object[][] cases = {{"", "pass1234", R.string.phonenumber_null}, {"12800138000", "pass1234", R.string.phonenumber_error},
                {"13800138000", "", R.string.password_null}, {"13800138000", "pass1", R.string.password_cn_6}};
        for (Object[] c : cases) {
            phoneLogin((String) c[0], (String) c[1]);
            assertEquals(page.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
        }
        // settle(25) gives any wrongly sent request time to reach the server before the requests
        // are counted.
        settle(25);
        assertEquals(sent, server.requests(ServiceUrls.PHONE_LOGIN).size());
    }

    @Test
    public void wrongPasswordShowsServerMessage_goodOneSavesSessionAndOpensMain() throws Exception {
        phoneLogin("13800138000", "wrong123");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertFalse(UserSession.isLoggedIn());

        phoneLogin("13800138000", "pass1234");
        assertLoggedIn(10001, "2");
        // The password reaches the server as this fixed 32-character hex value, not as typed.
        assertEquals("b472995180849656342a76115399d887", lastSent(ServiceUrls.PHONE_LOGIN, "password"));
    }

    @Test
    public void wechatLoginByOpenidWhenInstalled_askToInstallWhenNot() throws Exception {
        // Starts with the WeChat client reported as not installed.
        StandInPlatform.reset();
        click(page.findViewById(R.id.ll_wechat_login));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests(ServiceUrls.WECHAT_LOGIN).isEmpty());

        StandInPlatform.installed = true;
        // The openid put into StandInPlatform's identity map is what the server receives, under
        // the field ideni3.
        StandInPlatform.identity.put("openid", "wx-openid-ben");
        click(page.findViewById(R.id.ll_wechat_login));
        assertLoggedIn(10003, "1");
        assertEquals("wx-openid-ben", lastSent(ServiceUrls.WECHAT_LOGIN, "ideni3"));
        // Reset again so the next test does not start with WeChat reported as installed.
        StandInPlatform.reset();
    }

    @Test
    public void environmentPickIsSavedAndAppRestarts() throws Exception {
        click(page.tvNetEnvironment);
        // The environment dialog is an AlertDialog list with one row for each entry of
        // R.array.netEnvironment.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String[] environments = page.getResources().getStringArray(R.array.netEnvironment);
        assertEquals(environments.length, list.getCount());
        assertEquals(environments[1], list.getItemAtPosition(1));

        // Clicks the second entry through the list's own item click, the way a tap would.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The chosen index is saved under app_net_environment.
        assertEquals(1, SharedPrefs.getInt("app_net_environment", -1));
        Intent restart = nextStarted();
        assertEquals(launcherIntent().getComponent(), restart.getComponent());
        // The restart targets the launcher activity with FLAG_ACTIVITY_CLEAR_TASK set, so the old
        // task is cleared before the app starts again.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
