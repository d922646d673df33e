/*
 * Exercises the mine tab of MainActivity end to end. Before each test LaunchDriver starts its
 * server and logs a user in; the main screen is then built and the mine tab clicked, and after
 * each test the server stops. Clicks go through click(), which waits out the screens' click guard
 * and idles the main looper. open() clicks a menu item, checks which screen was started and builds
 * that screen from the intent. Outcomes are read on the device side (toasts, dialogs,
 * notifications, session, files) and on the server side through the requests it recorded for each
 * URL.
 */
package com.lanvonia.lanvonia.wake.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanvonia.lanvonia.LaunchDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonia.lanvonia.LaunchDriver;
import com.lanvonia.lanvonia.MainActivity;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.prefs.PreferenceHelper;
import com.lanvonia.lanvonia.session.StorageDirs;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.utils.AppVersionUtils;
import com.lanvonia.lanvonia.wake.user.LoginPageAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The mine tab of the main screen (logout, feedback, about and update), against the stub server, as user Ada. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void logInAndOpenMineTab() throws Exception {
        LaunchDriver.startServer();
        // The login comes before MainActivity is built, so the screen starts with a session whose
        // nickname the first test reads.
        LaunchDriver.logIn("13800138000");

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.homeMine);
    }

    @After
    public void stopServer() {
        LaunchDriver.stopServer();
    }

    /** A user's click, past the screens' double-click guards (real clock, 500 ms); then the main thread runs. */
    private static void click(View view) throws InterruptedException {
        // The guard reads the wall clock, not Robolectric's paused one, so a real sleep is needed;
        // 600 ms leaves 100 ms of margin. idleFor then moves the looper clock a second and runs
        // delayed tasks.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails if the click started some other screen; building from the recorded intent gives the
     * new screen the extras it was launched with.
     */
    private <T extends Activity> T open(Activity from, int item, Class<T> screen) throws InterruptedException {
        click(from.findViewById(item));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If the click started nothing, intent is null and this line throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void mineTabShowsTheNickname() {
        assertEquals("Ada", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndOpensLogin() throws Exception {
        click(main.findViewById(R.id.tv_exit_app));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The screen finishes only after the server answers the logout, so the test polls instead
        // of asserting at once.
        waitFor(() -> main.isFinishing());
        // Exactly one logout request must be recorded, so a doubled confirm would fail here.
        assertEquals(1, LaunchDriver.server.requests(ServiceUrls.logoutUrl).size());
        assertFalse(UserSession.isLoggedIn());
        assertEquals(LoginPageAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAnsweredAfterTheMainScreenIsGone_stillEndsTheSession() throws Exception {
        click(main.findViewById(R.id.tv_exit_app));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks without idling and destroys the screen straight away, so the server's answer can
        // only arrive after the screen is gone.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        controller.pause().stop().destroy();
        waitFor(() -> !UserSession.isLoggedIn());
    }

    @Test
    public void feedbackIsCheckedThenStoredByTheServer() throws Exception {
        OpinionFeedBack page = open(main, R.id.tv_feed_back, OpinionFeedBack.class);
        EditText contact = page.findViewById(R.id.edit_number), opinion = page.findViewById(R.id.edit_opinion);
        View submit = page.findViewById(R.id.submit);
        // Each row is contact, opinion and expected toast: an empty contact, a contact of blanks
        // only, a contact of 65 digits, and a blank opinion.
        String[][] refused = {{"", "hi", "请输入正确的联系方式"}, {"   ", "hi", "请输入正确的联系方式"},
                {new String(new char[65]).replace('\0', '1'), "hi", "请输入正确的联系方式"}, {"ada@mail", " ", "请输入你的意见"}};
        for (String[] form : refused) {
            contact.setText(form[0]);
            opinion.setText(form[1]);
            click(submit);
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
        }
        opinion.setText("More evening lessons");
        // The counter shows typed length over 255, and "More evening lessons" is 20 characters
        // long.
        assertEquals("20/255", ((TextView) page.findViewById(R.id.count)).getText().toString());
        click(submit);
        waitFor(() -> page.isFinishing());
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // A single stored request shows that none of the refused forms reached the server.
        List<Map<String, String>> stored = LaunchDriver.server.requests(ServiceUrls.suggestAddUrl);
        assertEquals(1, stored.size());
        // The server receives the contact under the field ctat and the opinion under ctt.
        assertEquals("ada@mail", stored.get(0).get("ctat"));
        assertEquals("More evening lessons", stored.get(0).get("ctt"));
    }

    @Test
    public void aboutDownloadsANewerVersionAndRefusesAForeignApk() throws Exception {
        AboutWake about = open(main, R.id.tv_about_us, AboutWake.class);
        String version = AppVersionUtils.getVersionName(about);
        assertEquals("当前版本： v" + version, ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        final NotificationManager notifications = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        click(about.findViewById(R.id.tv_version_update));
        // The download finishes in the background; the test waits for the first notification and
        // expects its text to show 100%.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        // The notification must carry the "update" channel, and that channel must be registered
        // with the manager, which Android 8 and later need before they post it.
        assertEquals("update", done.getChannelId());
        assertNotNull(notifications.getNotificationChannel("update"));
        assertEquals("下载进度：100%", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The stub server's package is not signed as this app: it is deleted, not installed.
        assertFalse(new File(StorageDirs.getApkDir(), "Wake.apk").exists());
        // Nothing was started, so no install screen was opened for the deleted file.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aboutSaysWhenNoNewerVersionExists() throws Exception {
        AboutWake about = open(main, R.id.tv_about_us, AboutWake.class);
        // Storing the app's own version as the server's version leaves nothing newer, so the
        // update check only toasts.
        PreferenceHelper.getInstance().put("APP_VERSION_ON_SERVER", AppVersionUtils.getVersionName(about));
        click(about.findViewById(R.id.tv_version_update));
        assertEquals("已是最新版本!", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification means no download was started.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
