/*
 * Tests PracticeFragment inside MainActivity against LaunchDriver's server, logged in as the
 * coach. @Before starts the main screen, finds the tab by PracticeFragment.TAG and waits for
 * today's lessons. The public helpers logIn, row and spinner are also used by other practice
 * tests. Tests drive the tab through date clicks, a synthetic pull gesture, a detach and attach,
 * reloadForDate and row clicks. They check the adapter's items alongside the request parameters
 * the server recorded.
 */
package com.lanvonia.lanvonia.wake.practice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonia.lanvonia.LaunchDriver;
import com.lanvonia.lanvonia.MainActivity;
import com.lanvonia.lanvonia.bean.practice.WLivesRoomBean;
import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.views.SpinnerImageView;
import com.lanvonia.lanvonia.wake.practice.TRTCVideoRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** The classroom tab of the main screen against the stub server, logged in as the coach. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PracticeFragmentTest extends LaunchDriver {
    private PracticeFragment tab;

    /** Logs in over the server as the coach of every lesson of the data file. */
    public static void logIn() throws Exception {
        // The phone number of the coach account; LaunchDriver.logIn does the server round trip.
        LaunchDriver.logIn("13900139000");
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String text) {
        // Searches only children that are laid out, so a row scrolled off screen counts as
        // missing; the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message lists the texts that are visible, to show what the list held
        // instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Before
    public void openClassroomTab() throws Exception {
        logIn();
        MainActivity main = (MainActivity) LaunchDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // findFragmentByTag returns null if the tab was not added under TAG, and the wait below
        // would then fail.
        tab = (PracticeFragment) main.getSupportFragmentManager().findFragmentByTag(PracticeFragment.TAG);
        waitFor(() -> texts(tab.recyclerView).contains("Core Basics"));
    }

    private void pull(View view, float... ys) {
        // All events share one down time and are 10 ms apart at x = 100. The first is DOWN, the
        // last UP and the rest MOVE, so the points 10, 60, 300, 600, 600 drag 590 px down and then
        // release.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
    }

    @Test
    public void listsTheChosenDate_anotherDateReloads_pullRefreshes() throws Exception {
        assertEquals(3, tab.recyclerView.getAdapter().getItemCount());
        assertTrue(texts(tab.recyclerView).contains("Morning Flow"));
        // Today's lessons are asked for with today's date as startTime.
        assertEquals(LocalDate.now().toString(), last(ApiUrls.LESSON_LIST).get("startTime"));

        // The second date in the date strip is tomorrow, as the endTime check below confirms.
        click(tab.dateRecycler.getChildAt(1));
        waitFor(() -> texts(tab.recyclerView).contains("Stretch"));
        assertTrue(texts(tab.recyclerView).contains("Private Session"));
        assertFalse(texts(tab.recyclerView).contains("Core Basics"));
        assertEquals(LocalDate.now().plusDays(1).toString(), last(ApiUrls.LESSON_LIST).get("endTime"));

        // Requests are counted before the pull, so the check after it shows exactly one refresh
        // request.
        int asked = server.requests(ApiUrls.LESSON_LIST).size();
        pull(tab.refreshLayout, 10, 60, 300, 600, 600);
        View spinner = spinner(tab.refreshLayout);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(() -> spinner.getVisibility() == View.GONE);
        // A refresh asks again from page 1 and keeps the chosen date, so tomorrow's "Stretch" is
        // still listed.
        assertEquals(asked + 1, server.requests(ApiUrls.LESSON_LIST).size());
        assertEquals("1", last(ApiUrls.LESSON_LIST).get("pageNum"));
        assertTrue(texts(tab.recyclerView).contains("Stretch"));
    }

    @Test
    public void aRecreatedViewListsTheLessonsAgain() throws Exception {
        // commitNow runs each transaction at once; the detach destroys the tab's view and the
        // attach builds it again, which must load the list again.
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        waitFor(() -> texts(tab.recyclerView).contains("Core Basics"));
    }

    @Test
    public void anEmptyDayShowsTheEmptyView() throws Exception {
        // A date 30 days ahead, on which the server lists no lessons.
        tab.reloadForDate(LocalDate.now().plusDays(30).toString());
        waitFor(() -> texts(tab.recyclerView).contains("暂无课程"));
        // The single item is the empty-view row.
        assertEquals(1, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aLessonRowOpensTheRoom_anEndedOneToasts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        click(row(tab.recyclerView, "Morning Flow"));
        // "Morning Flow" has ended, so the click only toasts and no detail request is sent.
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests(ApiUrls.LESSON_DETAIL).isEmpty());

        click(row(tab.recyclerView, "Core Basics"));
        Intent room = waitForStarted();
        assertEquals(TRTCVideoRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room intent carries the room id, the user id, a non-empty user_sig, and the lesson,
        // users and music lists the server returned.
        assertEquals(102, room.getIntExtra("room_id", 0));
        assertEquals("10002", room.getStringExtra("user_id"));
        assertFalse(room.getStringExtra("user_sig").isEmpty());
        assertEquals(1, ((WLivesRoomBean) room.getSerializableExtra("live_lesson")).myIdentity);
        assertEquals(3, ((List<?>) room.getSerializableExtra("live_users")).size());
        assertEquals(2, ((List<?>) room.getSerializableExtra("live_bgm")).size());

        // Building the room from the intent shows that its summary text is read from these extras.
        Activity shown = Robolectric.buildActivity(TRTCVideoRoomActivity.class, room).setup().get();
        assertEquals("课程：Core Basics\n房间：102\n人数：3",
                ((TextView) shown.findViewById(android.R.id.text1)).getText().toString());
        click(shown.findViewById(android.R.id.closeButton));
        assertTrue(shown.isFinishing());
    }

    /** The refresh layout's spinner, shown while it refreshes. */
    public static View spinner(ViewGroup refreshLayout) {
        // Returns the first SpinnerImageView child of the layout.
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i) instanceof SpinnerImageView) return refreshLayout.getChildAt(i);
        }
        throw new AssertionError("no spinner");
    }

    /** What the tab started (a fragment starts for a result). */
    private Intent waitForStarted() throws Exception {
        // A fragment's start for result is recorded on its host activity's shadow, in the
        // for-result queue, not in getNextStartedActivity.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(tab.getActivity()).getNextStartedActivityForResult()) != null);
        return next[0].intent;
    }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> all = server.requests(path);
        return all.get(all.size() - 1);
    }
}
