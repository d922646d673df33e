/*
 * Runs AllPracticeListAct and LessonMemberAct against LaunchDriver's server, logged in as the
 * coach through PracticeFragmentTest.logIn, and reuses that test's row() to find list rows by
 * their text. Each test starts from the list's first page, which @Before loads. The tests then
 * scroll for more pages, enter and leave lesson rooms, or open a lesson's members, checking both
 * what the screens show and which requests the server recorded. row() searches only laid-out
 * children, so the tall h1000dp screen keeps more rows on screen.
 */
package com.lanvonia.lanvonia.wake.practice.activity;

import static com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.lanvonia.lanvonia.LaunchDriver;
import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** All lessons, their rooms and a lesson's members against the stub server, logged in as the coach. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AllPracticeListActTest extends LaunchDriver {
    private AllPracticeListAct list;

    @Before
    public void openAllLessons() throws Exception {
        PracticeFragmentTest.logIn();
        list = (AllPracticeListAct) LaunchDriver.start(new Intent(RuntimeEnvironment.getApplication(), AllPracticeListAct.class));
        // The first page has arrived once the list shows "Morning Flow".
        waitFor(() -> texts(list.recyclerView).contains("Morning Flow"));
    }

    @Test
    public void pagesOn_showsDatesAndTimes() throws Exception {
        // The first page gives eleven adapter items; after the second page the count becomes 13.
        assertEquals(10 + 1, list.recyclerView.getAdapter().getItemCount());
        Map<String, String> first = last();
        assertEquals("1", first.get("pageNum"));
        // Unlike the classroom tab, which sends the chosen date, this list asks for page 1 with no
        // startTime.
        assertFalse(first.containsKey("startTime"));

        // Scrolling to the last item makes the list ask for page 2.
        list.recyclerView.scrollToPosition(10);
        waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 13);
        assertEquals("2", last().get("pageNum"));
        list.recyclerView.scrollToPosition(3);
        waitFor(() -> texts(list.recyclerView).contains("Stretch"));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        List<String> stretch = texts(row(list.recyclerView, "Stretch"));
        // The expected date of "Stretch" is tomorrow, formatted with Locale.CHINA, and must match
        // the row text exactly, trailing space included; stretch.toString() lists the row's texts
        // if the check fails.
        assertTrue(stretch.toString(), stretch.contains(tomorrow.format(DateTimeFormatter.ofPattern("MM月dd日 (EEE) ", Locale.CHINA))));
        assertTrue(stretch.contains("08:00-08:30"));
    }

    @Test
    public void leavingTheRoomOfALessonThatIsOverEndsItsRow() throws Exception {
        // The permissions are granted up front so that entering a room is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        enterAndLeave("Night Owl");
        waitFor(() -> ended("Night Owl"));
        // The detail requests are counted before the click, so the equality below shows that an
        // ended row answers with a toast and asks the server nothing.
        int detailAsks = server.requests(ApiUrls.LESSON_DETAIL).size();
        click(row(list.recyclerView, "Night Owl"));
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(detailAsks, server.requests(ApiUrls.LESSON_DETAIL).size());

        list.recyclerView.scrollToPosition(3);
        waitFor(() -> texts(list.recyclerView).contains("Stretch"));
        enterAndLeave("Stretch");
        // settle(5) gives a wrong status change time to happen before the check; "Stretch" is
        // tomorrow's lesson and must stay open after its room is left.
        settle(5);
        assertFalse(ended("Stretch"));
    }

    /** Opens the room of the named lesson from its row and leaves it with the room's close button. */
    private void enterAndLeave(String lesson) throws Exception {
        click(row(list.recyclerView, lesson));
        // A one-element array lets the lambda hand back the intent it polled.
        Intent[] room = new Intent[1];
        waitFor(() -> (room[0] = nextStarted()) != null);
        click(LaunchDriver.start(room[0]).findViewById(android.R.id.closeButton));
    }

    private boolean ended(String lesson) {
        return shadowOf(((ImageView) row(list.recyclerView, lesson).findViewById(R.id.iv_lesson_status))
                .getDrawable()).getCreatedFromResId() == R.mipmap.icon_lesson_end;
    }

    @Test
    public void aRowOpensItsMembers_callDials() throws Exception {
        click(row(list.recyclerView, "Morning Flow").findViewById(R.id.tv_see_detail));
        Intent members = nextStarted();
        // The members screen is opened for lesson id 101, passed as the lessonId extra.
        assertEquals(101, members.getIntExtra("lessonId", 0));
        LessonMemberAct screen = (LessonMemberAct) LaunchDriver.start(members);
        waitFor(() -> texts(screen.recyclerView).contains("Cleo"));
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        // The member's phone is shown with its label prefix.
        assertTrue(texts(screen.recyclerView).contains("联系电话：13700137000"));

        click(row(screen.recyclerView, "Ben").findViewById(R.id.tv_call_him));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialer with a tel: URI and does not place the call.
        assertEquals(Uri.parse("tel:13700137000"), dial.getData());
    }

    /**
     * Returns the parameters of the latest list request; throws if the server recorded none.
     */
    private static Map<String, String> last() {
        List<Map<String, String>> all = server.requests(ApiUrls.LESSON_LIST);
        return all.get(all.size() - 1);
    }
}
