/*
 * Lists the members booked on one lesson and lets the user dial a member by tapping a child view
 * in that member's row. The lesson id arrives as an intent extra, and loadMembers fetches the
 * member list for it. The callback stops the refresh spinner and hands the parsed result to
 * showMembers. Pull-to-refresh repeats the same request.
 */
package com.lanvonia.lanvonia.wake.practice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvonia.lanvonia.api.LessonApi;
import com.lanvonia.lanvonia.api2.ApiNewCallback;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.bean.practice.LessonMemberBean;
import com.lanvonia.lanvonia.bean.practice.LessonMemberList;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ListUtils;
import com.lanvonia.lanvonia.utils.RefreshViewHelper;
import com.lanvonia.lanvonia.views.MyRefreshLayout;
import com.lanvonia.lanvonia.wake.practice.adapter.LessonMemberAdapter;

public class LessonMemberAct extends BaseActivity implements RecyclerRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;

    private int lessonId;
    private LessonMemberAdapter adapter;

    /**
     * The lesson id travels under the "lessonId" extra that initViews reads.
     */
    public static void start(Context context, int lessonId) {
        Intent intent = new Intent(context, LessonMemberAct.class);
        intent.putExtra("lessonId", lessonId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_member);
        ButterKnife.bind(this);
        initImmersionBar();
        setStatusBarMargin(topLayout);
        initViews();
    }

    private void initViews() {
        // Falls back to 0 when the extra is missing, and that id is still requested.
        lessonId = getIntent().getIntExtra("lessonId", 0);
        title.setText("预约列表");
        RefreshViewHelper.setUpRefreshView(this, refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        adapter = new LessonMemberAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // bindToRecyclerView attaches the adapter so it can later inflate the empty-view layout by
        // id.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(this);
        // The activity itself is the click listener; onClickEvent finishes when the view has the
        // back button's id.
        leftButton.setOnClickListener(this);
        refreshLayout.setRefreshing(true);
        loadMembers();
    }

    /**
     * A first page replaces the data and shows the booked-empty view when it is empty. Later pages
     * are appended only when non-empty. Load-more is always switched off, because this screen
     * makes a single request and sets no load-more listener.
     */
    public void showMembers(LessonMemberList list) {
        if (list.isFirstPage()) {
            adapter.setNewData(list.userList);
            if (ListUtils.isEmpty(list.userList)) {
                adapter.setEmptyView(R.layout.view_booked_empty);
            }
        } else {
            if (!ListUtils.isEmpty(list.userList)) {
                adapter.addData(list.userList);
            }
        }
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(false);
    }

    /**
     * A null item, such as a position outside the data, is ignored. Otherwise the member's mobile
     * number goes to PhoneUtils.dial.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LessonMemberBean bean = this.adapter.getItem(position);
        if (bean == null) {
            return;
        }

        PhoneUtils.dial(bean.mobile);
    }

    @Override
    public void onRefresh() {
        loadMembers();
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.left_button) {
            finish();
        }
    }

    /**
     * Both success and error clear the spinner, so it stops whether initViews or a pull started
     * it. The parsed list goes to showMembers.
     */
    private void loadMembers() {
        LessonApi.getTeacherLessonDetail(lessonId, this, new ApiNewCallback() {
            @Override
            protected void onSuccessData(String data) {
                refreshLayout.setRefreshing(false);
                LessonMemberList result = GsonHolder.GSON.fromJson(data, LessonMemberList.class);
                showMembers(result);
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
