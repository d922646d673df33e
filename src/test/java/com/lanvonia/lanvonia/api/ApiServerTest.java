/*
 * Runs the request helpers end to end against the stub server. Each callback stores its outcome in
 * an AtomicReference, and await idles the main looper until that reference is set. Capture records
 * a success as its JSON, an error as "error" and a cancel as "cancel". Once registered on
 * EventBus, Capture also counts ReloginEvents. Before each test, the UserSession singleton is
 * cleared by reflection. wechatLogin logs in as the stub's WeChat user through LoginHandler. last
 * reads back what the server received, so the tests can check the parameters the client actually
 * sent.
 */
package com.lanvonia.lanvonia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanvonia.lanvonia.api2.ApiCallback;
import com.lanvonia.lanvonia.api2.ApiNewCallback;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.base.BaseApplication;
import com.lanvonia.lanvonia.bean.resp.LoginResp;
import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.events.ReloginEvent;
import com.lanvonia.lanvonia.manager.HttpManager;
import com.lanvonia.lanvonia.net.HttpRequest;
import com.lanvonia.lanvonia.session.LoginHandler;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.utils.Md5Utils;
import com.lanvonia.lanvonia.LaunchDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;

/** Requests built by the api classes, answered by the stub server, routed by the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest extends LaunchDriver {
    /**
     * The greenrobot EventBus delivers events to public methods named onEvent. That is how a
     * registered Capture counts ReloginEvents in relogins.
     */
    public static class Capture extends ApiNewCallback {
        /**
         * Set by the callbacks on the main looper and polled by await; null means no outcome has
         * arrived yet.
         */
        final AtomicReference<String> result = new AtomicReference<>();
        public int relogins;

        @Override
        protected void onSuccessData(String json) {
            result.set(json);
        }

        @Override
        public void onError(Exception e) {
            // Keeps the base class's error handling, then records "error" as the outcome.
            super.onError(e);
            result.set("error");
        }

        @Override
        public void onCancel() {
            // Does not call the base method, so a cancel only records "cancel";
            // cancelledCallReachesOnCancelOnly also expects no toast.
            result.set("cancel");
        }

        public void onEvent(ReloginEvent event) {
            relogins++;
        }

        String await() throws InterruptedException {
            return ApiServerTest.await(result);
        }
    }

    /** Runs the main looper until the answer has been delivered there. */
    static String await(AtomicReference<String> result) throws InterruptedException {
        // Polls up to 1000 times with a 10 ms sleep each, about ten seconds in all. It idles the
        // main looper each round, because answers are delivered there from network threads.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On a timeout the test fails here instead of await returning null.
        assertNotNull(result.get());
        return result.get();
    }

    /** After LaunchDriver's logout: a session read afresh from storage. */
    @Before
    public void newSessionLoggedOut() throws Exception {
        newSession();
    }

    private static void newSession() throws Exception {
        // Setting the private static field instance to null makes the next getInstance build a new
        // session. The tests use this to mimic an app restart.
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Returns the server's record of the latest request to the path, as parameter names mapped to
     * values. It throws IndexOutOfBoundsException if nothing was recorded for that path.
     */
    private static Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.requests(path);
        return requests.get(requests.size() - 1);
    }

    private static void wechatLogin() throws Exception {
        Map<String, String> params = RequestParams.timestampParams();
        // The openid sent as ideni3. sessionOutlivesRestartAndLessonListReachesCallback expects
        // user id 10003 for it.
        params.put("ideni3", "wx-openid-ben");
        final Capture done = new Capture();
        // Uses a plain ApiCallback that stores the session through LoginHandler itself. done
        // serves only for its await.
        HttpRequest.post().url(ServiceUrls.WECHAT_LOGIN)
                .content(RequestParams.buildEncryptedBody(params)).build()
                .execute(new ApiCallback() {
                    @Override
                    protected void onSuccessData(String json) {
                        LoginHandler.onLoginSuccess(GsonHolder.GSON.fromJson(json, LoginResp.class));
                        done.result.set(json);
                    }
                });
        // Blocks until onSuccessData has stored the session. A failed login never sets done's
        // result, so await fails the test.
        done.await();
    }

    @Test
    public void encryptedSignedBodyIsReadBackAndAnswerDecrypted() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        // The test expects the server to read back the encrypted, signed body, and the callback to
        // receive plain JSON that contains deviceId.
        DeviceApi.reportNewDevice(RuntimeEnvironment.getApplication(), "", new ApiCallback() {
            @Override
            protected void onSuccessData(String json) {
                answer.set(json);
            }
        });
        assertTrue(await(answer).contains("deviceId"));
        Map<String, String> received = last(ServiceUrls.DEVICE_REGISTER);
        // Checks the server's view of the request: dev8 holds "android", sign is 32 characters
        // long, and no v field was sent.
        assertEquals("android", received.get("dev8"));
        assertEquals(32, received.get("sign").length());
        assertFalse(received.containsKey("v"));
    }

    @Test
    public void sessionOutlivesRestartAndLessonListReachesCallback() throws Exception {
        // Logging in and then dropping the session mimics a restart; the new session must still
        // hold user 10003 and a non-empty token.
        wechatLogin();
        newSession();
        assertEquals(10003, UserSession.getInstance().getUserId());
        assertFalse(UserSession.getInstance().getToken().isEmpty());

        Capture lessons = new Capture();
        LessonApi.getLessonList(1, null, "list", lessons);
        String json = lessons.await();
        assertTrue(json, json.contains("\"code\":200") && json.contains("lessonList"));
        // The lesson list request must carry the stored user id, which the server receives as uid
        // "10003".
        assertEquals("10003", last(ApiUrls.LESSON_LIST).get("uid"));

        // After logout, a session built afresh must also report being logged out, so logout clears
        // the stored state as well as the live instance.
        BaseApplication.logout();
        newSession();
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void userAndDeviceCallsAreAnswered() throws Exception {
        wechatLogin();
        UserSession session = UserSession.getInstance();
        Capture sms = new Capture();
        UserApi.sendSmsCode(session.getToken(), session.getUserId(), "13100131000", null, sms);
        sms.await();
        // Reads the code from the server's record of the SMS request, so the bind calls below can
        // send a wrong code and then the right one.
        String code = last(ApiUrls.SMS_CODE).get("code");

        Capture wrong = new Capture();
        EventBus.getDefault().register(wrong);
        // The "x" prefix makes the code wrong. The test expects the error path with the server's
        // message as the toast and no ReloginEvent, so a refused code is not treated as an expired
        // login.
        UserApi.bindMobile(session.getToken(), session.getUserId(), "13100131000", "x" + code, null, wrong);
        assertEquals("error", wrong.await());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, wrong.relogins);
        EventBus.getDefault().unregister(wrong);

        Capture bind = new Capture();
        UserApi.bindMobile(session.getToken(), session.getUserId(), "13100131000", code, null, bind);
        // With the right code, the answer carries the bound number, and checkMobile then reports
        // it exists.
        assertTrue(bind.await().contains("\"mobile_number\":\"13100131000\""));
        Capture check = new Capture();
        UserApi.checkMobile(session.getToken(), session.getUserId(), "13100131000", null, check);
        assertTrue(check.await().contains("\"exist\":1"));
        Capture token = new Capture();
        UserApi.verifyToken(session.getToken(), null, token);
        assertTrue(token.await().contains("\"code\":200"));

        final AtomicReference<String> upload = new AtomicReference<>();
        DeviceApi.uploadDeviceInfo(RuntimeEnvironment.getApplication(), "reg-1", new ApiCallback() {
            @Override
            protected void onSuccessData(String json) {
                upload.set(json);
            }
        });
        await(upload);
        // The registration id passed to uploadDeviceInfo reaches the server as jregi.
        assertEquals("reg-1", last(ServiceUrls.DEVICE_UPLOAD).get("jregi"));
        Capture report = new Capture();
        ReportApi.reportLesson(101, 1, 3, "imei", "aid", "127.0.0.1", null, report);
        assertTrue(report.await().contains("\"code\":200"));
        Capture module = new Capture();
        ReportApi.reportModule("m1", "aid", "imei", "10003", null, module);
        assertTrue(module.await().contains("\"code\":200"));
        // The module report goes out as a GET. The stub records its path under "url", and the path
        // must start with the given prefix followed by the MD5 of the aid argument.
        assertTrue(last("GET").get("url").startsWith("/m10a0,0c" + Md5Utils.toMd5("aid")));
    }

    @Test
    public void invalidTokenPostsReloginEvent() throws Exception {
        // Nobody is logged in here, so the lesson list is answered as an invalid token. The test
        // expects exactly one ReloginEvent and the re-login toast.
        Capture lessons = new Capture();
        EventBus.getDefault().register(lessons);
        LessonApi.getLessonList(1, null, "list", lessons);
        assertEquals("error", lessons.await());
        EventBus.getDefault().unregister(lessons);
        assertEquals(1, lessons.relogins);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledCallReachesOnCancelOnly() throws Exception {
        Capture lessons = new Capture();
        // The tag given to getLessonList is what HttpManager cancels by. Cancelling right after
        // sending must reach onCancel and show no toast.
        LessonApi.getLessonList(1, null, "cancel-me", lessons);
        HttpManager.getInstance().cancelTag("cancel-me");
        assertEquals("cancel", lessons.await());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the call must fail on the device with the no-network toast,
        // and the server's request count for the path must stay the same.
        shadowOf(cm).setActiveNetworkInfo(null);
        int sent = server.requests(ApiUrls.LESSON_LIST).size();
        Capture lessons = new Capture();
        LessonApi.getLessonList(1, null, "list", lessons);
        assertEquals("error", lessons.await());
        assertEquals("当前网络不可用，请检查你的网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests(ApiUrls.LESSON_LIST).size());
    }
}
