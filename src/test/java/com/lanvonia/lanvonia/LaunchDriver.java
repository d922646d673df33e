package com.lanvonia.lanvonia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonia.lanvonia.api.RequestParams;
import com.lanvonia.lanvonia.api2.ApiCallback;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.base.BaseApplication;
import com.lanvonia.lanvonia.bean.resp.LoginResp;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.http.HttpClient;
import com.lanvonia.lanvonia.session.LoginHandler;
import com.lanvonia.lanvonia.utils.Md5Utils;
import com.lanvonia.stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Drives the app in Robolectric as a user would, against the stub server started in-process. */
public abstract class LaunchDriver {
    /**
     * One server is shared by every test of a class.
     */
    public static StubServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The app finds the server through the
        // lanvonia.server property.
        server = StubServer.start(0);
        System.setProperty("lanvonia.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so that the next class points the app at its own server.
        System.clearProperty("lanvonia.server");
    }

    @Before
    public void loggedOut() {
        // Every test starts logged out; a test that needs a session calls logIn.
        BaseApplication.logout();
    }

    @After
    public void destroyScreens() {
        destroyAll();
    }

    /** Destroys what the test started, so no screen stays registered on the event bus. */
    public static void destroyAll() {
        for (ActivityController<?> controller : started) {
            // Controllers already destroyed are skipped, so each screen goes through destroy only
            // once.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** Logs in over the server as a user of the stub's data file (password pass1234). */
    public static void logIn(String phone) throws Exception {
        Map<String, String> params = RequestParams.timestampParams();
        params.put("mobile", phone);
        params.put("password", Md5Utils.toMd5("pass1234"));
        // A one-slot array lets the callback, which runs later, hand back the answer.
        String[] json = new String[1];
        HttpClient.post().url(ServiceUrls.PHONE_LOGIN).params(RequestParams.buildEncryptedBody(params)).build()
                .execute(new ApiCallback() {
                    @Override
                    protected void onSuccessData(String data) {
                        json[0] = data;
                    }
                });
        // Answers come back on OkHttp threads and are delivered on the main looper, which waitFor
        // runs.
        waitFor(() -> json[0] != null);
        LoginHandler.onLoginSuccess(GsonHolder.GSON.fromJson(json[0], LoginResp.class));
    }

    /** The launcher's intent for the app, as the home screen sends it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // This returns null if no activity in the manifest handles the launcher intent.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // when it is returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is remembered so that destroyAll can tear it down after the test.
        started.add(controller);
        return controller.get();
    }

    /** Runs main-thread work until the condition holds; server answers come from OkHttp threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean done = condition.call();
        // Up to 500 rounds of at least 20 ms each, about ten seconds, before it fails.
        for (int i = 0; i < 500 && !done; i++) {
            settle(1);
            done = condition.call();
        }
        assertTrue("timed out", done);
    }

    /** Lets main-thread work and running requests go on for a while. */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A tap a moment after the last one (the click filters read the wall clock). */
    public static void click(View view) throws InterruptedException {
        // 550 ms keeps this tap apart from the previous one; a tap closer than the click filters
        // allow would be dropped.
        Thread.sleep(550);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity of the given class. */
    public static Intent nextStarted(Class<?> type) {
        Intent next;
        // Started intents of other classes are discarded. If none is left, next is null and the
        // loop throws NullPointerException.
        do next = nextStarted(); while (!type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The texts a user sees in a view tree, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views, with their subtrees, are left out, and so are empty texts.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
