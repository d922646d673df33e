package com.lanvonia.lanvonia.wake.practice.activity;

import com.a.b.d_2;
import com.lanvonia.lanvonia.api.LessonApi;
import com.lanvonia.lanvonia.api2.ApiNewCallback;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonList;
import com.lanvonia.lanvonia.bean.practice.WLivesRoomResult;
import com.lanvonia.lanvonia.manager.ActivityStackManager;
import com.lanvonia.lanvonia.utils.StringUtils3;
import com.lanvonia.lanvonia.utils.ToastUtils;

/**
 * Handles lesson paging for AllPracticeListAct and is itself the callback for those page requests.
 */
public class PracticeListPresenter extends ApiNewCallback {
    private AllPracticeListAct activity;
    private d_2 refreshLayout;

    public PracticeListPresenter(AllPracticeListAct activity, d_2 refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    public void refresh() {
        requestLessons(1);
    }

    public void loadMore() {
        // pageIndex already points at the next page, because each successful load increments it.
        requestLessons(pageIndex);
    }

    private int pageIndex = 1;

    private void requestLessons(int page) {
        // A refresh resets the index to 1; an error leaves it unchanged, so the next load-more
        // retries the same page.
        this.pageIndex = page;
        LessonApi.getPagedList(page, null, activity, this);
    }


    private String enterTag = "enter_tag";

    public void enterRoom(int lessonId) {
        // Cancels any earlier room lookup still running, so quick repeated taps leave only the
        // latest request active.
        ActivityStackManager.getInstance().cancelTag((Object) enterTag);
        activity.showCancelableLoading();
        LessonApi.getLessonDetail(lessonId, enterTag, new ApiNewCallback() {
            @Override
            protected void onSuccessData(String data) {
                handleRoomResult(data);
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                activity.hideLoading();
            }
        });
    }

    private void handleRoomResult(String data) {
        activity.hideLoading();
        WLivesRoomResult result = GsonHolder.GSON.fromJson(data, WLivesRoomResult.class);
        // Status 2 means the room has ended; no room screen is opened.
        if (result.wLivesRoom.status == 2) {
            ToastUtils.show("直播已结束");
            return;
        }
        // The room is entered only when a user signature came back; otherwise the server's message
        // is shown.
        if (StringUtils3.isNotBlank(result.wLivesRoom.userSig)) {
            result.wLivesRoom.myIdentity = result.myIdentity;
            activity.startTrtcRoom(result.wLivesRoom, result.userList, result.bgmList);
        } else {
            ToastUtils.show(result.msg);
        }
    }


    @Override
    public void onError(Exception ex) {
        super.onError(ex);
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onSuccessData(String data) {
        refreshLayout.setRefreshing(false);
        PracticeLessonList result = GsonHolder.GSON.fromJson(data, PracticeLessonList.class);
        activity.showLessons(result);
        // Incremented only after success: for example, after pages 1 and 2 load, the next
        // load-more asks for page 3.
        pageIndex++;
    }


}
