/*
 * Shows bottom toasts built by ToastBuilder in one activity and advances the main looper to check
 * that they queue. Only one is visible at a time, and the next appears only after the current one
 * has fully faded and been removed. A third toast shown partway through the second one's exit
 * animation must not appear until that animation ends.
 */
package com.lanvonia.lanvonia.utils.toast;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.widget.TextView;

import com.lanvonia.lanvonia.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToastBuilderTest {

    @Test
    public void bottomToastsShowOneAfterAnotherThenLeave() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastBuilder first = ToastBuilder.create(activity, "已保存", ToastBuilder.TYPE_BOTTOM);
        ToastBuilder second = ToastBuilder.create(activity, "已上传", ToastBuilder.TYPE_BOTTOM);
        first.show();
        second.show();
        // Draining the main looper lets the first toast's show run, while the second stays queued
        // behind it.
        ShadowLooper.idleMainLooper();

        assertTrue(first.isShowing());
        assertEquals("已保存", ((TextView) first.getContentView().findViewById(R.id.te_selects_name)).getText().toString());
        assertFalse(second.isShowing());

        // shown for 2000 ms, then a 1000 ms fade out; the next one waits for it
        ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
        assertFalse(first.isShowing());
        // After leaving, the toast's wrapper view is detached from its parent, not just hidden.
        assertNull(first.getWrapper().getParent());
        assertTrue(second.isShowing());

        // one shown halfway through the second's fade out waits for it
        ToastBuilder third = ToastBuilder.create(activity, "已删除", ToastBuilder.TYPE_BOTTOM);
        boolean[] shownAndOverlapped = {false, false};
        ((ValueAnimator) second.getExitAnimator().getChildAnimations().get(0)).addUpdateListener(fade -> {
            if (!shownAndOverlapped[0] && fade.getAnimatedFraction() > 0.5f) {
                shownAndOverlapped[0] = true;
                third.show();
            }
            // Records whether the third toast became visible on any frame while the fade was still
            // running.
            shownAndOverlapped[1] |= third.isShowing();
        });
        ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
        assertFalse(second.isShowing());
        // The third was shown mid-fade yet was never visible during it, and is visible once the
        // second has gone.
        assertTrue(shownAndOverlapped[0] && !shownAndOverlapped[1]);
        assertTrue(third.isShowing());
    }
}
