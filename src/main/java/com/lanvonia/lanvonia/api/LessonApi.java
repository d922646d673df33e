/*
 * Wraps the lesson endpoints. Each method takes the session-backed default parameters and adds its
 * own keys. It then signs the map with RequestParams.buildSignedBody and posts the resulting plain
 * JSON string with a JSON content type. The tag and callback are passed through unchanged, and
 * responses reach the caller only through the callback.
 */
package com.lanvonia.lanvonia.api;

import android.text.TextUtils;

import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.net.HttpRequest;
import com.lanvonia.lanvonia.net.callback.ResponseCallback;

import java.util.Map;

/**
 * 课程相关api
 */
public class LessonApi {

    /**
     * 获取课表列表
     *
     * @param pageNum  第几页
     * @param dateTime 选中的日期 ，不传返回今天及以后的所有数据，传返回指定时间的数据
     * @param tag      请求tag
     * @param callback 回调
     */
    public static void getLessonList(int pageNum, String dateTime, Object tag, ResponseCallback callback) {
        // defaultParams already holds ts, uid, tok, channel, v, site and vapp, and all of them are
        // covered by the signature added below.
        Map<String, String> params = RequestParams.defaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        // Page size is fixed, so callers choose only pageNum.
        params.put("pageSize", "10");
        // Setting startTime and endTime to the same value narrows the query to that one date; null
        // or "" sends neither key.
        if (!TextUtils.isEmpty(dateTime)) {
            params.put("startTime", dateTime);
            params.put("endTime", dateTime);
        }

        // Signing has to come after every put, because keys added later would not be part of the
        // sign.
        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.LESSON_LIST)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 课表详情
     *
     * @param lessonId 课表id
     * @param tag      请求tag
     * @param callback 回调
     */
    public static void getLessonDetail(int lessonId, Object tag, ResponseCallback callback) {
        Map<String, String> params = RequestParams.defaultParams();
        params.put("lessonId", String.valueOf(lessonId));

        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.LESSON_DETAIL)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 加入房间上课
     */
    public static void joinRoom(int lessonId, Object tag, ResponseCallback callback) {
        Map<String, String> params = RequestParams.defaultParams();
        // The lesson id is sent under the key roomId, so the room is identified by the lesson's
        // own id.
        params.put("roomId", String.valueOf(lessonId));

        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.JOIN_ROOM)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 老师课表详情
     */
    public static void getTeacherLessonDetail(int lessonId, Object tag, ResponseCallback callback) {
        Map<String, String> params = RequestParams.defaultParams();
        // Paging is fixed to the first page with a size of 100; callers cannot ask for further
        // pages.
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        params.put("lessonId", String.valueOf(lessonId));

        String body = RequestParams.buildSignedBody(params);
        HttpRequest.postString().url(ApiUrls.TEACHER_LESSON_DETAIL)
                .content(body)
                .addHeader("Content-Type", "application/json")
                .tag(tag)
                .build()
                .execute(callback);
    }
}
