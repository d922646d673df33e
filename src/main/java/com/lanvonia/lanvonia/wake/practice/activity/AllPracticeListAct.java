/*
 * Shows the user's practice lessons in a paged, pull-to-refresh list and opens a live video room
 * for a tapped lesson. PracticeListPresenter fetches pages and room details and calls back into
 * showLessons and startTrtcRoom. A tap stores the lesson in selectedLesson and asks for camera,
 * microphone and phone-state permissions; run() then asks the presenter to enter that lesson's
 * room. Lesson-status events from the EventBus mark a listed lesson as ended, so later taps on it
 * show a toast instead of entering.
 */
package com.lanvonia.lanvonia.wake.practice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.trtc.bean.WLivesBgmBean;
import com.tencent.liteav.demo.trtc.bean.WLivesLessonUser;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonBean;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonList;
import com.lanvonia.lanvonia.bean.practice.WLivesRoomBean;
import com.lanvonia.lanvonia.events.LessonStatusEvent;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.utils.ListUtils;
import com.lanvonia.lanvonia.utils.RefreshViewHelper;
import com.lanvonia.lanvonia.utils.decoration.EdgeSpacingDecoration;
import com.lanvonia.lanvonia.views.MyRefreshLayout;
import com.lanvonia.lanvonia.wake.practice.TRTCVideoRoomActivity;
import com.lanvonia.lanvonia.wake.practice.adapter.PracticeListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AllPracticeListAct extends BaseActivity implements RecyclerRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, Runnable {
    // TRTC SDK app id placeholder
    private static final int TRTC_SDK_APP_ID = 0;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;

    private PracticeListAdapter adapter;
    private PracticeListPresenter presenter;
    /**
     * The lesson of the row tapped last, read later by run() when the permission check calls back.
     */
    private PracticeLessonBean selectedLesson;

    /**
     * Needs no extras, because the screen loads its own data in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AllPracticeListAct.class));
    }

    /**
     * Order matters here. Views must be bound before initViews touches them, and initViews must
     * create the presenter before refresh is called. The spinner is switched on here, and the
     * presenter switches it off when the first page succeeds or fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so status events only arrive while this
        // activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_practice_list);
        ButterKnife.bind(this);
        initImmersionBar();
        setStatusBarMargin(topLayout);
        initViews();
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    private void initViews() {
        title.setText("我的课程");
        // The presenter keeps the refresh layout so it can stop the spinner from its callbacks.
        presenter = new PracticeListPresenter(this, refreshLayout);
        RefreshViewHelper.setUpRefreshView(this, refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        adapter = new PracticeListAdapter(this);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(1, 10));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter trigger onLoadMoreRequested when the user
        // scrolls near the end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    /**
     * A first page replaces the list and shows the empty view when it has no lessons. A later page
     * is appended only if it has lessons. Load-more is then closed and re-enabled only while the
     * result reports more pages, so the last page stops further requests.
     */
    public void showLessons(PracticeLessonList list) {
        if (list.isFirstPage()) {
            adapter.setNewData(list.lessonList);
            if (ListUtils.isEmpty(list.lessonList)) {
                adapter.setEmptyView(R.layout.view_data_empty);
            }
        } else {
            if (!ListUtils.isEmpty(list.lessonList)) {
                adapter.addData(list.lessonList);
            }
        }
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(list.hasMore());
    }

    /**
     * EventBus calls this on the main thread for each LessonStatusEvent. It finds the first listed
     * lesson whose id matches and sets its showStatus2Coach to 3, the value onItemClick treats as
     * ended. It then rebinds just that row with a payload; with no match the list is unchanged.
     */
    public void onEventMainThread(LessonStatusEvent event) {
        if (adapter.getData().isEmpty()) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            PracticeLessonBean current = adapter.getItem(i);
            if (current.id == event.lessonId) {
                current.showStatus2Coach = 3;
                adapter.notifyItemChanged(i, 520);
                break;
            }
        }
    }

    /**
     * The lesson is saved before the ended check, so run() always reads the last tapped row. For
     * an open lesson, this activity is handed as the Runnable to the base class permission check,
     * together with the permissions array.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PracticeLessonBean item = this.adapter.getItem(position);
        selectedLesson = item;
        if (item.showStatus2Coach == 3) {
            showToast("直播已结束");
            return;
        }

        checkAndRequestPermissions(permissions, this);
    }

    /**
     * Child views in a row open the booking list of that lesson; isClickAllowed gates repeated
     * taps.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isClickAllowed()) {
            return;
        }
        LessonMemberAct.start(this, this.adapter.getItem(position).id);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    @OnClick(R.id.left_button)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Camera, microphone and phone state are requested before entering a video room. The field is
     * set at construction, before any tap can use it.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};

    @Override
    public void run() {
        // The lesson saved at tap time, even if the list was refreshed in between.
        presenter.enterRoom(selectedLesson.id);
    }

    /**
     * Builds the intent for TRTCVideoRoomActivity from the room details the presenter fetched. It
     * carries the room bean, its user signature, the member and background-music lists, and the
     * room id. It also carries the current session user id as a string, plus fixed audio and video
     * settings.
     */
    public void startTrtcRoom(WLivesRoomBean lessonBean, ArrayList<WLivesLessonUser> userList, ArrayList<WLivesBgmBean> bgmList) {
        Intent intent = new Intent(this, TRTCVideoRoomActivity.class);
        intent.putExtra("sdk_app_id", TRTC_SDK_APP_ID);
        intent.putExtra("user_sig", lessonBean.userSig);
        intent.putExtra("live_lesson", lessonBean);
        intent.putExtra("live_users", userList);
        intent.putExtra("live_bgm", bgmList);
        intent.putExtra("room_id", lessonBean.id);
        intent.putExtra("user_id", String.valueOf(UserSession.getInstance().getUserId()));
        intent.putExtra("app_scene", 0); // TRTC场景
        intent.putExtra("custom_capture", false); // 自定义视频采集
        intent.putExtra("auto_audio_volumeType", 0); // 语音通话音量类型
        intent.putExtra("HandFreeMode", true); // 免提模式（true 扬声器，false 听筒）
        intent.putExtra("auto_received_video", true);
        intent.putExtra("auto_received_audio", true);
        startActivity(intent);
    }
}
