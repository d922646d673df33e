/*
 * Checks the app's layouts against the code that uses them, without running any screen. Each
 * screen's layout is inflated under AppTheme and bound with ButterKnife onto a built but uncreated
 * instance of that screen or fragment. The two share dialogs are constructed on a plain started
 * activity. Layouts that adapters and helpers read by id are checked pair by pair for id and
 * expected view class. bind relies on the generated bindings throwing on a bad id or type, while
 * check asserts each pair itself.
 */
package com.lanvonia.lanvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.views.ShareDTDialog;
import com.lanvonia.lanvonia.views.ShareDialog;
import com.lanvonia.lanvonia.wake.h5.H5WithTitleActivity;
import com.lanvonia.lanvonia.wake.h5.OutLinkActivity;
import com.lanvonia.lanvonia.wake.mine.AboutWake;
import com.lanvonia.lanvonia.wake.mine.MineFragment;
import com.lanvonia.lanvonia.wake.mine.OpinionFeedBack;
import com.lanvonia.lanvonia.wake.mine.QRScanResultAct;
import com.lanvonia.lanvonia.wake.practice.activity.AllPracticeListAct;
import com.lanvonia.lanvonia.wake.practice.activity.LessonMemberAct;
import com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragment;
import com.lanvonia.lanvonia.wake.user.LoginPageAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout inflates, and holds each view that the code looks up in it, with the looked-up type.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutResourcesTest {

    /**
     * Wraps the application in AppTheme, so views that read theme attributes get that theme's
     * values. A null parent gives the root no layout params from a container.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(layout, null);
    }

    /** The screens' own _ViewBinding classes find every bound view (they throw on a missing id or type). */
    private void bind(Object target, int layout) {
        // The target's fields are filled from this freshly inflated tree, not from any content
        // view of its own, so the activities only need to be built, not created.
        ButterKnife.bind(target, inflate(layout));
    }

    /**
     * idsAndTypes alternates a view id and its expected class, so its length must be even; a
     * trailing id with no type throws ArrayIndexOutOfBoundsException at idsAndTypes[i + 1].
     */
    private void check(int layout, Object... idsAndTypes) {
        View root = inflate(layout);
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            View view = root.findViewById((Integer) idsAndTypes[i]);
            Class<?> type = (Class<?>) idsAndTypes[i + 1];
            // A missing id yields null, which isInstance rejects, so absent views and wrongly
            // typed views both fail. The message counts pairs from zero: the third pair, at i = 4,
            // reports #2.
            assertTrue(type.getSimpleName() + " #" + i / 2 + " in layout " + layout, type.isInstance(view));
        }
    }

    @Test
    public void layoutsHoldTheViewsTheCodeLooksUp() {
        // buildActivity(...).get() gives an instance without running onCreate, which is all bind
        // needs to fill the annotated fields.
        bind(Robolectric.buildActivity(MainActivity.class).get(), R.layout.activity_main);
        bind(Robolectric.buildActivity(LoginPageAct.class).get(), R.layout.activity_login_page);
        bind(Robolectric.buildActivity(H5WithTitleActivity.class).get(), R.layout.activity_h5_with_title);
        bind(Robolectric.buildActivity(OutLinkActivity.class).get(), R.layout.activity_outlink);
        bind(Robolectric.buildActivity(AboutWake.class).get(), R.layout.activity_about_wake);
        bind(Robolectric.buildActivity(OpinionFeedBack.class).get(), R.layout.activity_feed_back);
        bind(Robolectric.buildActivity(QRScanResultAct.class).get(), R.layout.activity_qrscan_result);
        bind(Robolectric.buildActivity(AllPracticeListAct.class).get(), R.layout.activity_practice_list);
        bind(Robolectric.buildActivity(LessonMemberAct.class).get(), R.layout.activity_lesson_member);
        // Fragments are bound the same way, with no fragment manager or attach step.
        bind(new MineFragment(), R.layout.fragment_mine);
        bind(new PracticeFragment(), R.layout.fragment_practice);

        // The share sheets bind their layouts in their constructors.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing the dialog is what exercises its binding. Dismissing it at once leaves no
        // dialog showing.
        new ShareDialog(activity, null).dismiss();
        new ShareDTDialog(activity, null).dismiss();

        // Adapters, the carousel page and the toast look their views up by id.
        check(R.layout.view_lesson_date, R.id.ll_date_item, LinearLayout.class,
                R.id.tv_lesson_date, TextView.class, R.id.tv_lesson_week, TextView.class);
        // Entries typed View.class accept any view, so for those ids only their presence is
        // checked.
        check(R.layout.view_lesson_item, R.id.tv_lesson_name, TextView.class, R.id.iv_lesson_status, ImageView.class,
                R.id.tv_lesson_time, TextView.class, R.id.tv_lesson_date, TextView.class,
                R.id.iv_coach_head, ImageView.class, R.id.tv_coach_name, TextView.class,
                R.id.tv_goods_at, TextView.class, R.id.rl_booked_info, View.class,
                R.id.tv_see_detail, View.class, R.id.tv_booked_info, TextView.class);
        check(R.layout.view_member_item, R.id.tv_membe_name, TextView.class, R.id.tv_member_mobile, TextView.class,
                R.id.iv_member_head, ImageView.class, R.id.tv_call_him, View.class);
        check(R.layout.item_cover, R.id.pager_imageview, ImageView.class);
        check(R.layout.xtoast_bottom, R.id.te_selects_name, TextView.class);
        // These empty-state layouts are only inflated; nothing in them is looked up by id here.
        assertNotNull(inflate(R.layout.view_data_empty));
        assertNotNull(inflate(R.layout.view_booked_empty));

        // One name per environment 0..3 for the environment switch.
        assertEquals(4, RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.netEnvironment).length);
    }
}
