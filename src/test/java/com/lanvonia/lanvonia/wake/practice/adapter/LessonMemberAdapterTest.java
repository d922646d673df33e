package com.lanvonia.lanvonia.wake.practice.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonia.lanvonia.bean.practice.LessonMemberBean;
import com.lanvonia.lanvonia.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The member list's adapter as LessonMemberAct drives it: empty view, paging, call button. */
@RunWith(RobolectricTestRunner.class)
public class LessonMemberAdapterTest {
    private RecyclerView list;
    private LessonMemberAdapter adapter;
    private int loadRequests;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        adapter = new LessonMemberAdapter();
        adapter.bindToRecyclerView(list);
        adapter.setOnLoadMoreListener(() -> loadRequests++, list);
        adapter.setOnItemChildClickListener((a, v, position) -> clicks.add("child " + v.getId() + " " + position));
        adapter.setOnItemClickListener((a, v, position) -> clicks.add("row " + position));
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<LessonMemberBean> members(int count) {
        List<LessonMemberBean> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LessonMemberBean m = new LessonMemberBean();
            m.nickName = "member" + i;
            m.mobile = "1380000000" + i;
            out.add(m);
        }
        return out;
    }

    @Test
    public void emptyDataShowsTheEmptyViewUntilRowsArrive() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.view_booked_empty);
        layout();
        assertEquals(1, list.getChildCount());
        assertNull(list.getChildAt(0).findViewById(R.id.tv_membe_name));
        assertEquals(0, loadRequests);

        adapter.addData(members(2));
        layout();
        assertNotNull(list.getChildAt(0).findViewById(R.id.tv_membe_name));
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void footerAsksForOnePageAtATimeWhileEnabled() {
        adapter.setNewData(members(3));
        layout();
        assertEquals("the footer bound once", 1, loadRequests);
        adapter.notifyDataSetChanged();
        layout();
        assertEquals("no second request before the page arrives", 1, loadRequests);

        adapter.addData(members(2));
        adapter.loadMoreComplete();
        layout();
        assertEquals(2, loadRequests);

        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(false);
        layout();
        assertEquals(2, loadRequests);
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    public void callButtonAndRowReportTheirPosition() {
        adapter.setNewData(members(3));
        adapter.setEnableLoadMore(false);
        layout();
        list.getChildAt(1).findViewById(R.id.tv_call_him).performClick();
        list.getChildAt(2).performClick();
        assertEquals("[child " + R.id.tv_call_him + " 1, row 2]", clicks.toString());
        assertNull(adapter.getItem(3));
    }
}
