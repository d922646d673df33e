/*
 * Tests the app started from the launcher, using LaunchDriver against the in-process stub server.
 * The tests cover the first-start guide dialog and its single device report, switching tabs with
 * the no-network banner, the double back press, and an invalid-token answer that ends on the login
 * page. Each test starts logged out, through LaunchDriver's @Before. setNetwork fakes a
 * connectivity change by swapping the active network info and broadcasting the change, so screens
 * that listen for it react as they would on a device.
 */
package com.lanvonia.lanvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.wake.mine.MineFragment;
import com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragment;
import com.lanvonia.lanvonia.wake.user.LoginPageAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The app started from the launcher (Robolectric creates BaseApplication, then MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends LaunchDriver {

    /**
     * Replaces the shadow ConnectivityManager's active network with a Wi-Fi NetworkInfo in the
     * given state, then broadcasts CONNECTIVITY_ACTION so registered receivers see it. settle(1)
     * idles the main looper once, so the receivers' work is done before the caller asserts.
     */
    private static void setNetwork(NetworkInfo.State state) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(1);
    }

    @Test
    public void firstStartShowsGuideAndReportsDeviceOnce_secondStartShowsNoGuide() throws Exception {
        // The stub server lives for the whole class and other tests here also launch the app, so
        // the earlier count is taken first and the test expects exactly one more.
        int reports = server.requests(ServiceUrls.DEVICE_REGISTER).size();
        MainActivity main = (MainActivity) start(launcherIntent());
        DialogFragment guide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("guideDialog");
        assertTrue(texts(guide.getDialog().getWindow().getDecorView()).contains("我知道了"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(PracticeFragment.TAG).isVisible());
        // The report is answered on network threads, so the count is polled instead of being
        // checked right away.
        waitFor(() -> server.requests(ServiceUrls.DEVICE_REGISTER).size() == reports + 1);

        // The second launch below expects neither a guide dialog nor another device report once
        // the guide has been acknowledged here.
        click(((AlertDialog) guide.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(guide.isAdded());

        MainActivity second = (MainActivity) start(launcherIntent());
        assertNull(second.getSupportFragmentManager().findFragmentByTag("guideDialog"));
        // Allows 25 rounds, about half a second of sleeps with looper idles, for any late report
        // to arrive before the count is checked.
        settle(25);
        assertEquals(reports + 1, server.requests(ServiceUrls.DEVICE_REGISTER).size());
    }

    @Test
    public void tabsAndNoNetworkBanner() throws Exception {
        // The network is down before launch, so the start itself already sees no connection.
        setNetwork(NetworkInfo.State.DISCONNECTED);
        MainActivity main = (MainActivity) start(launcherIntent());
        View banner = main.findViewById(R.id.no_net_mainpage_layout);
        // The classroom tab shows no banner, not even at a start without network.
        assertEquals(View.GONE, banner.getVisibility());

        click(main.homeMine);
        Fragment practice = main.getSupportFragmentManager().findFragmentByTag(PracticeFragment.TAG);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MineFragment.TAG);
        assertTrue(mine.isVisible() && practice.isHidden());
        // Sends the disconnect again while the mine tab shows; the banner is expected to appear
        // only then.
        setNetwork(NetworkInfo.State.DISCONNECTED);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(banner);
        // Tapping the banner must open the system settings screen, which the action of the next
        // started intent shows.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        setNetwork(NetworkInfo.State.CONNECTED);
        assertEquals(View.GONE, banner.getVisibility());
        // Stays disconnected, so the switch back below checks that the classroom tab hides the
        // banner even without a network.
        setNetwork(NetworkInfo.State.DISCONNECTED);

        click(main.homeWclassroom);
        assertTrue(practice.isVisible() && mine.isHidden());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsSendsTaskBack() throws Exception {
        setNetwork(NetworkInfo.State.DISCONNECTED);
        MainActivity main = (MainActivity) start(launcherIntent());
        main.onBackPressed();
        assertEquals("再按一次退出 Lumo", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the first press's two-second window run out, so the next press shows
        // the toast again instead of leaving. The reset makes sure the toast asserted next is a
        // new one.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出 Lumo", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // A third press within two seconds of the second moves the task to the back, and the
        // activity is not finished.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tokenInvalidAnswerEndsOnLoginPage() throws Exception {
        // Started logged out, so the stub answers the launch's request as an invalid token. The
        // test waits for MainActivity to finish, then expects the re-login toast, a cleared
        // session and a started login page.
        MainActivity main = (MainActivity) start(launcherIntent());
        waitFor(main::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        // nextStarted(LoginPageAct.class) skips any other started intents until it reaches one for
        // the login page.
        assertTrue(start(nextStarted(LoginPageAct.class)) instanceof LoginPageAct);
    }
}
