/*
 * Measures a CircleProgressView at 100 by 100, animates it from 0 to 100, draws it onto a bitmap
 * canvas and reads the first circle drawn from Robolectric's canvas history, which must be the
 * thumb at the arc's end.
 */
package com.lanvonia.lanvonia.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressViewTest {

    @Test
    public void thumbSitsAtTheEndOfTheArc() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleProgressView view = new CircleProgressView(activity, Robolectric.buildAttributeSet().build());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.animateTo(0, 100);
        // 200 ms of looper time is taken as enough for the animation to reach its final value
        // before drawing.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The arc starts at 0 degrees (3 o'clock): the ring of radius 45 around (50, 50) is met at (95, 50).
        ShadowCanvas.CirclePaintHistoryEvent dot = shadowOf(canvas).getDrawnCircle(0);
        // A 0.5-pixel tolerance absorbs float rounding in turning the angle into a position.
        assertEquals(95f, dot.centerX, 0.5f);
        assertEquals(50f, dot.centerY, 0.5f);
    }
}
