/*
 * Binds the inherited paging and room lookup to the classroom fragment. The constructor seeds the
 * date with today's yyyy-MM-dd, setDate replaces it, and the overridden hooks hand lesson pages,
 * room data and loading state to the fragment.
 */
package com.lanvonia.lanvonia.wake.practice;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.tencent.liteav.demo.trtc.bean.WLivesBgmBean;
import com.tencent.liteav.demo.trtc.bean.WLivesLessonUser;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonList;
import com.lanvonia.lanvonia.bean.practice.WLivesRoomBean;
import com.lanvonia.lanvonia.utils.DateUtils;
import com.lanvonia.lanvonia.wake.practice.activity.PracticeListPresenter;
import com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragment;

import java.util.ArrayList;

/**
 * The classroom tab's presenter: the paging and the room lookup of PracticeListPresenter, for the
 * date chosen in the strip (today until another is chosen).
 */
public class PracticePresenter extends PracticeListPresenter {
    private PracticeFragment fragment;

    public PracticePresenter(PracticeFragment fragment, RecyclerRefreshLayout refreshLayout) {
        super(null, refreshLayout);
        this.fragment = fragment;
        this.tag = fragment;
        // Item 0 of getLessonDates is today, so until setDate is called the date is today's in
        // yyyy-MM-dd form.
        this.date = DateUtils.getLessonDates().get(0).yearMonthDay;
    }

    public void setDate(String date) {
        // Only stores the date; no request is started here.
        this.date = date;
    }

    /**
     * Public entry to the inherited enterRoom, for the fragment.
     */
    public void enterLiveRoom(int lessonId) {
        enterRoom(lessonId);
    }

    @Override
    protected void showLessons(PracticeLessonList result) {
        fragment.showLessonList(result);
    }

    @Override
    protected void startRoom(WLivesRoomBean room, ArrayList<WLivesLessonUser> users, ArrayList<WLivesBgmBean> bgms) {
        fragment.startLiveRoom(room, users, bgms);
    }

    @Override
    protected void showRoomLoading() {
        // Room lookup shows the fragment's cancelable loading variant.
        fragment.showCancelableLoading();
    }

    @Override
    protected void hideRoomLoading() {
        fragment.hideLoading();
    }
}
