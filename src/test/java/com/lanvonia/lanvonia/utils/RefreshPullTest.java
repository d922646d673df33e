package com.lanvonia.lanvonia.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.refresh.layout.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A list in the refresh layout as RefreshViewHelper sets it up (200 px pull to refresh). */
@RunWith(RobolectricTestRunner.class)
public class RefreshPullTest {
    private RefreshLayout layout;
    private RecyclerView list;
    private int refreshes;

    @Before
    public void setUp() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        layout = new RefreshLayout(activity);
        layout.addView(list);
        activity.setContentView(layout);
        RefreshViewHelper.setUpRefreshView(activity, layout);
        layout.setOnRefreshListener(() -> refreshes++);
        layout();
    }

    private void layout() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 320, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down near the top, dragged to y and lifted; the layout follows at half the distance. */
    private void pull(float y) {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 40);
        touch(MotionEvent.ACTION_MOVE, y);
        touch(MotionEvent.ACTION_UP, y);
        layout();
    }

    @Test
    public void onlyAPullPastTheOffsetRefreshes_andTheListRestsThereUntilDone() {
        pull(300);
        assertEquals(0, refreshes);
        assertEquals(0, list.getTop());

        pull(600);
        assertEquals(1, refreshes);
        assertEquals(200, list.getTop());

        pull(600);
        assertEquals("no second refresh while one runs", 1, refreshes);

        layout.setRefreshing(false);
        layout();
        assertEquals(0, list.getTop());
    }

    @Test
    public void aScrolledListScrollsInsteadOfRefreshing() {
        list.scrollToPosition(10);
        layout();
        pull(600);
        assertEquals(0, refreshes);
        assertEquals(0, list.getTop());
    }
}
