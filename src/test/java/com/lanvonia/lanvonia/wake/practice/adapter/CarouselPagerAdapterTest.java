/*
 * Builds a CarouselPagerAdapter on a bare host activity with one carousel parsed from JSON,
 * instantiates its only page into a FrameLayout and clicks it. The click is checked in two places.
 * The host must have started OutLinkActivity with the carousel's redirect URL and sharing turned
 * on. LaunchDriver's server must also record a behaviour report that names the carousel. The
 * coach's login comes first, as in the other practice tests.
 */
package com.lanvonia.lanvonia.wake.practice.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvonia.lanvonia.LaunchDriver;
import com.lanvonia.lanvonia.api2.GsonHolder;
import com.lanvonia.lanvonia.bean.CarouselEntity;
import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.wake.h5.OutLinkActivity;
import com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A carousel page reports its click to the stub server and opens its link; its screen then closes. */
@RunWith(RobolectricTestRunner.class)
public class CarouselPagerAdapterTest extends LaunchDriver {

    @Test
    public void aClickReportsAndOpensTheOutLink() throws Exception {
        PracticeFragmentTest.logIn();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity host = screen.get();
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values parse.
        CarouselEntity carousel = GsonHolder.GSON.fromJson("{id:7, activity_carousel_redirect_type:3,"
                + " activity_carousel_redirect_url:'http://example.com/a', activity_carousel_share_url:'http://example.com/s'}", CarouselEntity.class);
        CarouselPagerAdapter pager = new CarouselPagerAdapter(host, Collections.singletonList(carousel), 1);
        FrameLayout container = new FrameLayout(host);
        View page = (View) pager.instantiateItem(container, 0);
        // instantiateItem both adds the page to the container and returns it.
        assertEquals(page, container.getChildAt(0));

        click(page);
        Intent open = nextStarted();
        assertEquals(OutLinkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://example.com/a", open.getStringExtra("url"));
        assertTrue(open.getBooleanExtra("shouldShare", false));
        // The report reaches the server asynchronously, so the test polls for it after checking
        // the started intent.
        waitFor(() -> !server.requests(ApiUrls.LESSON_BEHAVIOR_REPORT).isEmpty());
        Map<String, String> report = server.requests(ApiUrls.LESSON_BEHAVIOR_REPORT).get(0);
        // The report names the carousel by its id, 7.
        assertEquals("7", report.get("sourceId"));
        assertEquals("1", report.get("sourceType"));
        assertEquals("2", report.get("type"));
        // The host is destroyed once the checks are done.
        screen.destroy();
    }
}
