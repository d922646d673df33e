package com.lanvonia.stubserver;

import android.os.Looper;

import com.lanvonia.lanvonia.AppConfig;
import com.lanvonia.lanvonia.api.LessonApi;
import com.lanvonia.lanvonia.api.RequestParams;
import com.lanvonia.lanvonia.api.UserApi;
import com.lanvonia.lanvonia.api2.ApiCallback;
import com.lanvonia.lanvonia.api2.ApiErrorHandler;
import com.lanvonia.lanvonia.api2.ApiException;
import com.lanvonia.lanvonia.api2.ApiNewCallback;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.bean.practice.LessonMemberList;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonList;
import com.lanvonia.lanvonia.bean.practice.WLivesRoomResult;
import com.lanvonia.lanvonia.bean.resp.LoginResp;
import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.net.ActivityStackManager;
import com.lanvonia.lanvonia.session.LoginHandler;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.utils.AppVersionUtils;
import com.lanvonia.lanvonia.utils.DateUtils;
import com.lanvonia.lanvonia.utils.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server answering requests built and sent by the app's own request code.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lanvonia.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("lanvonia.server");
        server.stop();
    }

    /** Keeps what an ApiUrls callback got: the body (String) or the error. */
    private static class Answer extends ApiNewCallback {
        Object value;

        @Override
        protected void onSuccessData(String json) {
            value = json;
        }

        @Override
        public void onError(Exception e) {
            value = e;
        }

        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && value == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return value;
        }

        <T> T as(Class<T> type) throws InterruptedException {
            Object v = await();
            assertTrue("answer: " + v, v instanceof String);
            return GsonHolder.GSON.fromJson((String) v, type);
        }

        int errorCode() throws InterruptedException {
            Object v = await();
            assertTrue("answer: " + v, v instanceof ApiException);
            return ((ApiException) v).code;
        }
    }

    /** Same for a ServiceUrls callback, which gets the decrypted message. */
    private static class SecretAnswer extends ApiCallback {
        final Answer answer = new Answer();

        @Override
        protected void onSuccessData(String json) {
            answer.value = json;
        }

        @Override
        public void onError(Exception e) {
            answer.value = e;
        }
    }

    /** Sends a DES form request the way LoginPresenter, MineFragment and OpinionFeedBack do. */
    private Answer sendEncrypted(String url, Map<String, String> params) {
        SecretAnswer callback = new SecretAnswer();
        ActivityStackManager.post().url(url).content(RequestParams.buildEncryptedBody(params)).build().execute(callback);
        return callback.answer;
    }

    private Answer phoneLogin(String phone, String password) {
        Map<String, String> params = RequestParams.timestampParams();
        params.put("mobile", phone);
        params.put("password", Md5Utils.toMd5(password));
        return sendEncrypted(ServiceUrls.PHONE_LOGIN, params);
    }

    private LoginResp loginAda() throws InterruptedException {
        LoginResp resp = phoneLogin("13800138000", "pass1234").as(LoginResp.class);
        LoginHandler.onLoginSuccess(resp);
        return resp;
    }

    @Test
    public void phoneLogin_thenLessonsOfToday_andAllLessonsPaged() throws Exception {
        LoginResp resp = loginAda();
        assertEquals(10001, resp.user.id);
        assertEquals("Ada", resp.user.nickname);
        assertTrue(resp.usersig.length() > 0);
        assertTrue(AppVersionUtils.isNewerVersion(AppConfig.VERSION_NAME, resp.other.appInfoMap.android_version));
        assertTrue(resp.other.appInfoMap.android_apk_url.startsWith(server.url() + "/"));
        assertEquals(resp.token, UserSession.getInstance().getToken());

        Answer today = new Answer();
        LessonApi.getLessonList(1, DateUtils.getLessonDates().get(0).yearMonthDay, "t", today);
        PracticeLessonList list = today.as(PracticeLessonList.class);
        assertEquals(2, list.total);
        assertEquals(101, list.lessonList.get(0).id);
        assertEquals(3, list.lessonList.get(0).showStatus2Coach);
        assertEquals("Coach Lin", list.lessonList.get(1).coachName);
        assertTrue(list.lessonList.get(0).startTime < list.lessonList.get(1).startTime);

        Answer second = new Answer();
        LessonApi.getLessonList(2, null, "t", second);
        list = second.as(PracticeLessonList.class);
        assertEquals(12, list.total);
        assertEquals(2, list.pages);
        assertEquals(2, list.pageNum);
        assertEquals(2, list.lessonList.size());
        assertFalse(list.hasMore());
    }

    @Test
    public void lessonDetail_endedRoomHasStatus2_openRoomHasUserSig_membersArePaged() throws Exception {
        loginAda();
        Answer ended = new Answer();
        LessonApi.getLessonDetail(101, "t", ended);
        assertEquals(2, ended.as(WLivesRoomResult.class).wLivesRoom.status);

        Answer open = new Answer();
        LessonApi.getLessonDetail(102, "t", open);
        WLivesRoomResult room = open.as(WLivesRoomResult.class);
        assertEquals(1, room.wLivesRoom.status);
        assertTrue(room.wLivesRoom.userSig.length() > 0);
        assertEquals(3, room.userList.size());
        assertEquals(2, room.bgmList.size());
        assertEquals(2, room.myIdentity);

        Answer members = new Answer();
        LessonApi.getTeacherLessonDetail(101, "t", members);
        LessonMemberList memberList = members.as(LessonMemberList.class);
        assertEquals(3, memberList.total);
        assertEquals("13700137000", memberList.userList.get(1).mobile);

        Answer missing = new Answer();
        LessonApi.getLessonDetail(999, "t", missing);
        assertEquals(StubServer.NOT_FOUND, missing.errorCode());
    }

    @Test
    public void wrongPassword_andUnknownPhone_areRefusedWithMessage() throws Exception {
        Object wrong = phoneLogin("13800138000", "pass12345").await();
        assertEquals(StubServer.PASSWORD_ERROR, ((ApiException) wrong).code);
        assertEquals("手机号或密码错误", ((ApiException) wrong).msg);
        assertEquals(StubServer.PASSWORD_ERROR, phoneLogin("13811112222", "pass1234").errorCode());
    }

    @Test
    public void badSign_isRefused() throws Exception {
        loginAda();
        Map<String, String> params = RequestParams.defaultParams();
        params.put("lessonId", "102");
        String body = RequestParams.buildSignedBody(params).replace("\"102\"", "\"101\"");
        Answer answer = new Answer();
        ActivityStackManager.postString().url(ApiUrls.LESSON_DETAIL).content(body)
                .addHeader("Content-Type", "application/json").build().execute(answer);
        assertEquals(StubServer.SIGN_ERROR, answer.errorCode());
    }

    @Test
    public void loggedOutToken_getsTheReloginCode() throws Exception {
        String token = loginAda().token;
        Answer valid = new Answer();
        UserApi.verifyToken(token, "t", valid);
        assertTrue(valid.await() instanceof String);

        sendEncrypted(ServiceUrls.logoutUrl, RequestParams.baseParams()).await();
        Answer ended = new Answer();
        UserApi.verifyToken(token, "t", ended);
        assertEquals(ApiErrorHandler.TOKEN_INVALID, ended.errorCode());
        Answer lessons = new Answer();
        LessonApi.getLessonList(1, null, "t", lessons);
        assertEquals(ApiErrorHandler.TOKEN_INVALID, lessons.errorCode());
    }

    @Test
    public void wechatLogin_newOpenidMakesOneUser_knownOpenidFindsIt() throws Exception {
        Map<String, String> params = RequestParams.timestampParams();
        params.put("ideni3", "wx-new");
        params.put("nkn3", "Nia");
        LoginResp first = sendEncrypted(ServiceUrls.WECHAT_LOGIN, params).as(LoginResp.class);
        assertEquals(1, first.other.is_registering);
        assertEquals("Nia", first.user.nickname);
        assertTrue(first.user.id > 10005);

        params = RequestParams.timestampParams();
        params.put("ideni3", "wx-new");
        LoginResp again = sendEncrypted(ServiceUrls.WECHAT_LOGIN, params).as(LoginResp.class);
        assertEquals(first.user.id, again.user.id);
        assertEquals(0, again.other.is_registering);
        assertNotEquals(first.token, again.token);

        params = RequestParams.timestampParams();
        params.put("ideni3", "wx-openid-ben");
        assertEquals(10003, sendEncrypted(ServiceUrls.WECHAT_LOGIN, params).as(LoginResp.class).user.id);
    }

    @Test
    public void feedbackAndSmsBind_areStoredForTheSessionUser() throws Exception {
        loginAda();
        Map<String, String> params = RequestParams.commonParams();
        params.put("ctt", "More evening lessons");
        params.put("ctat", "ada@example.com");
        assertTrue(sendEncrypted(ServiceUrls.suggestAddUrl, params).await() instanceof String);
        assertEquals("More evening lessons", server.requests(ServiceUrls.suggestAddUrl).get(0).get("ctt"));

        UserSession session = UserSession.getInstance();
        Answer sent = new Answer();
        UserApi.sendSmsCode(session.getToken(), session.getUserId(), "13912345678", "t", sent);
        sent.await();
        String code = server.requests(ApiUrls.SMS_CODE).get(0).get("code");
        Answer bind = new Answer();
        UserApi.bindMobile(session.getToken(), session.getUserId(), "13912345678", code, "t", bind);
        bind.await();
        Answer check = new Answer();
        UserApi.checkMobile(session.getToken(), session.getUserId(), "13912345678", "t", check);
        assertTrue(((String) check.await()).contains("\"exist\":1"));
    }
}
