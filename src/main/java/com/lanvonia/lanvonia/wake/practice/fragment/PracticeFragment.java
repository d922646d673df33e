/*
 * Shows a paged, pull-to-refresh list of practice lessons for a date picked from a horizontal date
 * strip, and leads from a lesson to its member list or into a live video room. PracticePresenter,
 * built with this fragment and the refresh layout, does the loading: the fragment calls refresh,
 * loadMore and setDate on it, and exposes showLessonList and startLiveRoom as public entry points
 * for results. Tapping a lesson stores it in selectedLesson and passes this fragment as the
 * Runnable to a permission check, and run then enters the room for that stored lesson. While the
 * view exists, a LessonStatusEvent updates the matching lesson row in place.
 */
package com.lanvonia.lanvonia.wake.practice.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.tencent.liteav.demo.trtc.bean.WLivesBgmBean;
import com.tencent.liteav.demo.trtc.bean.WLivesLessonUser;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.base.BaseFragment;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonBean;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonList;
import com.lanvonia.lanvonia.bean.practice.WLivesRoomBean;
import com.lanvonia.lanvonia.session.UserSession;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ListUtils;
import com.lanvonia.lanvonia.utils.RefreshViewHelper;
import com.lanvonia.lanvonia.utils.DateUtils;
import com.lanvonia.lanvonia.utils.decoration.EdgeSpacingDecoration;
import com.lanvonia.lanvonia.events.LessonStatusEvent;
import com.lanvonia.lanvonia.views.MyRefreshLayout;
import com.lanvonia.lanvonia.wake.h5.H5WithTitleActivity;
import com.lanvonia.lanvonia.wake.practice.TRTCVideoRoomActivity;
import com.lanvonia.lanvonia.wake.practice.PracticePresenter;
import com.lanvonia.lanvonia.wake.practice.activity.AllPracticeListAct;
import com.lanvonia.lanvonia.wake.practice.activity.LessonMemberAct;
import com.lanvonia.lanvonia.wake.practice.adapter.LessonDateAdapter;
import com.lanvonia.lanvonia.wake.practice.adapter.PracticeListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PracticeFragment extends BaseFragment implements RecyclerRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, Runnable {

    public static final String TAG = "PracticeFragment";
    @BindView(R.id.topLayout)
    RelativeLayout topLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.tv_daily_date)
    TextView tvDailyDate;
    @BindView(R.id.dateRecycler)
    RecyclerView dateRecycler;

    private PracticeListAdapter lessonAdapter;
    private PracticePresenter presenter;
    private LessonDateAdapter dateAdapter;
    private PracticeLessonBean selectedLesson;

    /**
     * Checked before entering a live room: camera, audio recording and phone state.
     */
    String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_practice, container, false);
        // Views are bound and configured here, before onViewCreated, so the presenter already
        // exists when refresh is first called.
        ButterKnife.bind(this, v);
        applyStatusBarPadding(topLayout);
        initViews();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView, giving one registration
        // per view lifetime; the spinner is switched on by hand because the first load is not
        // started by a pull gesture.
        EventBus.getDefault().register(this);
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    private void initViews() {

        // The presenter must exist before any refresh or load-more callback can fire, and both
        // listeners are set just below.
        presenter = new PracticePresenter(this, refreshLayout);
        RefreshViewHelper.setUpRefreshView(getActivity(), refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        lessonAdapter = new PracticeListAdapter(this);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(1, 10));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(lessonAdapter);
        lessonAdapter.setOnItemClickListener(this);
        lessonAdapter.setOnItemChildClickListener(this);
        // Scrolling near the end of recyclerView calls onLoadMoreRequested, which asks the
        // presenter for the next page.
        lessonAdapter.setOnLoadMoreListener(this, recyclerView);
        tvDailyDate.setText(DateUtils.getDailyDateText());
        initDateList();
    }

    private void initDateList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRecycler.setHasFixedSize(true);
        dateRecycler.setLayoutManager(manager);
        dateRecycler.setNestedScrollingEnabled(false);
        dateAdapter = new LessonDateAdapter(this);
        dateRecycler.setAdapter(dateAdapter);
        // The date strip is filled once, from DateUtils, when the view is built.
        dateAdapter.setNewData(DateUtils.getLessonDates());
    }

    /**
     * A first page replaces the list and shows the empty layout if it has no lessons; a later page
     * is appended only when non-empty. Example: page 1 with 0 lessons and hasMore false shows the
     * empty view and turns load-more off.
     */
    public void showLessonList(PracticeLessonList data) {
        if (data.isFirstPage()) {
            lessonAdapter.setNewData(data.lessonList);
            if (ListUtils.isEmpty(data.lessonList)) {
                lessonAdapter.setEmptyView(R.layout.view_data_empty);
            }
        } else {
            if (!ListUtils.isEmpty(data.lessonList)) {
                lessonAdapter.addData(data.lessonList);
            }
        }
        // Ends the current load-more state before deciding whether more pages may be requested.
        lessonAdapter.loadMoreComplete();
        lessonAdapter.setEnableLoadMore(data.hasMore());
    }

    /**
     * Scrolls to the top and clears the rows before the new request, so lessons from the previous
     * date are not shown while the new date loads.
     */
    public void reloadForDate(String date) {
        recyclerView.scrollToPosition(0);
        lessonAdapter.setNewData(null);
        presenter.setDate(date);
        presenter.refresh();
    }

    /**
     * Named by the EventBus main-thread convention, so it runs on the UI thread and may touch the
     * adapter directly.
     */
    public void onEventMainThread(LessonStatusEvent event) {
        if (lessonAdapter.getData().isEmpty()) {
            return;
        }

        for (int i = 0; i < lessonAdapter.getData().size(); i++) {
            PracticeLessonBean item = lessonAdapter.getItem(i);
            // Only the first lesson whose id matches is updated; the loop then stops.
            if (item.id == event.lessonId) {
                item.showStatus2Coach = 3;
                // The payload reaches onBindViewHolder in its payload list, so the adapter can
                // refresh part of the row instead of rebinding it fully.
                lessonAdapter.notifyItemChanged(i, 520);
                break;
            }
        }
    }

    @OnClick({R.id.tv_all_practice, R.id.tv_use_course})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_use_course) {
            H5WithTitleActivity.launch(getActivity(), "http://m.lessons.example/sijiao/jiaocheng", "使用教程");
        } else if (view.getId() == R.id.tv_all_practice) {
            AllPracticeListAct.start(getActivity());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PracticeLessonBean lessonBean = lessonAdapter.getItem(position);
        // selectedLesson is set before the status check, so it changes even when the lesson then
        // stops with a toast at status 3.
        selectedLesson = lessonBean;
        if (lessonBean.showStatus2Coach == 3) {
            showToast("直播已结束");
            return;
        }
        ((BaseActivity) getActivity()).checkAndRequestPermissions(requiredPermissions, this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are dropped when the base class's isClickAllowed returns false.
        if (!isClickAllowed())
            return;

        PracticeLessonBean item = lessonAdapter.getItem(position);
        LessonMemberAct.start(getActivity(), item.id);
    }

    /*-------数据请求-------*/
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void run() {
        // Reads selectedLesson, so it relies on onItemClick having stored a lesson before the
        // permission check calls back.
        presenter.enterLiveRoom(selectedLesson.id);
    }

    /**
     * Builds the room screen's launch intent from the presenter's room data, the room's user and
     * background-music lists, and the session user id as a string, with fixed capture and playback
     * flags.
     */
    public void startLiveRoom(WLivesRoomBean roomBean, ArrayList<WLivesLessonUser> userBeans, ArrayList<WLivesBgmBean> bgmBeans) {
        Intent intent = new Intent(getActivity(), TRTCVideoRoomActivity.class);
        // TRTC SDK app id
        intent.putExtra("sdk_app_id", 0);
        intent.putExtra("user_sig", roomBean.userSig);
        intent.putExtra("live_lesson", roomBean);
        intent.putExtra("live_users", userBeans);
        intent.putExtra("live_bgm", bgmBeans);
        intent.putExtra("room_id", roomBean.id);
        intent.putExtra("user_id", String.valueOf(UserSession.getInstance().getUserId()));
        intent.putExtra("app_scene", 0);
        intent.putExtra("custom_capture", false);
        intent.putExtra("auto_audio_volumeType", 0);
        intent.putExtra("HandFreeMode", true);
        intent.putExtra("auto_received_video", true);
        intent.putExtra("auto_received_audio", true);
        startActivity(intent);
    }
}
