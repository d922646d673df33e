/*
 * Fetches pages of lessons and the live-room details for one lesson. It forwards results to the
 * screen through four protected methods that subclasses can override. The presenter is itself the
 * ApiNewCallback for page requests, so onSuccessData and onError handle list pages. Room entry
 * uses its own anonymous callback under a separate tag.
 */
package com.lanvonia.lanvonia.wake.practice.activity;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.tencent.liteav.demo.trtc.bean.WLivesBgmBean;
import com.tencent.liteav.demo.trtc.bean.WLivesLessonUser;
import com.lanvonia.lanvonia.api.LessonApi;
import com.lanvonia.lanvonia.api2.ApiNewCallback;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonList;
import com.lanvonia.lanvonia.bean.practice.WLivesRoomBean;
import com.lanvonia.lanvonia.bean.practice.WLivesRoomResult;
import com.lanvonia.lanvonia.manager.HttpManager;
import com.lanvonia.lanvonia.utils.StringUtils;
import com.lanvonia.lanvonia.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Handles lesson paging for AllPracticeListAct and is itself the callback for those page requests.
 * PracticePresenter (the classroom tab) extends it: it sets a date and a tag and overrides the
 * four view calls at the bottom.
 */
public class PracticeListPresenter extends ApiNewCallback {
    private AllPracticeListAct activity;
    private RecyclerRefreshLayout refreshLayout;
    // Request tag, and the chosen date (null here: all lessons from today on).
    protected Object tag;
    protected String date;

    /**
     * The activity doubles as the request tag for page requests.
     */
    public PracticeListPresenter(AllPracticeListAct activity, RecyclerRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.tag = activity;
    }

    public void refresh() {
        requestLessons(1);
    }

    /**
     * Loads pageIndex, which already points at the next page. For example, refresh requests page
     * 1, its success bumps pageIndex to 2, and loadMore then asks for page 2.
     */
    public void loadMore() {
        requestLessons(pageIndex);
    }

    private int pageIndex = 1;

    /**
     * Records the requested page first, so a success increments from the page that was actually
     * asked for.
     */
    private void requestLessons(int page) {
        this.pageIndex = page;
        LessonApi.getLessonList(page, date, tag, this);
    }


    private String enterTag = "enter_tag";

    /**
     * Cancels any room request still pending under enterTag, so only the latest tap can open a
     * room. It then shows a cancelable loading indicator that both callbacks hide.
     */
    public void enterRoom(int lessonId) {
        HttpManager.getInstance().cancelTag(enterTag);
        showRoomLoading();
        LessonApi.getLessonDetail(lessonId, enterTag, new ApiNewCallback() {
            @Override
            protected void onSuccessData(String data) {
                handleRoomResult(data);
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                hideRoomLoading();
            }
        });
    }

    /**
     * Status 2 means the live has ended, and the method stops here with a toast. A non-blank
     * userSig copies the caller's identity onto the room bean and starts the room; otherwise the
     * server message is shown.
     */
    private void handleRoomResult(String data) {
        hideRoomLoading();
        WLivesRoomResult result = GsonHolder.GSON.fromJson(data, WLivesRoomResult.class);
        if (result.wLivesRoom.status == 2) {
            ToastUtils.show("直播已结束");
            return;
        }
        if (StringUtils.isNotBlank(result.wLivesRoom.userSig)) {
            result.wLivesRoom.myIdentity = result.myIdentity;
            startRoom(result.wLivesRoom, result.userList, result.bgmList);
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
        showLessons(result);
        // Incremented only after success, so the next loadMore requests a failed page again.
        pageIndex++;
    }

    protected void showLessons(PracticeLessonList result) {
        activity.showLessons(result);
    }

    protected void startRoom(WLivesRoomBean room, ArrayList<WLivesLessonUser> users, ArrayList<WLivesBgmBean> bgms) {
        activity.startTrtcRoom(room, users, bgms);
    }

    protected void showRoomLoading() {
        activity.showCancelableLoading();
    }

    protected void hideRoomLoading() {
        activity.hideLoading();
    }


}
