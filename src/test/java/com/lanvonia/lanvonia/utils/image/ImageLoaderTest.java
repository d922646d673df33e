/*
 * Exercises ImageLoader with real files and Glide under Robolectric, tearing Glide down after each
 * test so no state carries over. A PNG wider than it is tall, loaded into a 60 by 60 view with a
 * rounded transformation, must come out as a square bitmap of the view's size. Two transformation
 * instances with different radii must report different ids. A load into an activity that has been
 * destroyed must leave the view empty.
 */
package com.lanvonia.lanvonia.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Glide.tearDown clears Glide's singleton so the next test builds a fresh one.
        Glide.tearDown();
    }

    @Test
    public void roundedTopLoadIsCenterCroppedToTheView() throws Exception {
        File png = tmp.newFile("cover.png");
        // An 80 by 40 image, so filling the 60 by 60 view needs a center crop, not just a scale.
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_ARGB), "png", png);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(60, 60));

        ImageLoader.getInstance().loadTransformedWithCrop(activity, png.getPath(), view, 4, 0);
        // The result arrives asynchronously, so the loop sleeps and drains the main looper up to
        // 200 times, about five seconds, until a drawable is set.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Drawable drawable = view.getDrawable();
        assertTrue(String.valueOf(drawable), drawable instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        assertEquals(60, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());
    }

    @Test
    public void eachRoundedTransformationKeepsItsOwnRadius() {
        RoundedCornersTransformation small = new RoundedCornersTransformation(2);
        RoundedCornersTransformation large = new RoundedCornersTransformation(10);
        // Glide uses a transformation's id in its cache key, so equal ids for different radii
        // would let a result cached for one radius be served for the other.
        assertNotEquals(small.getId(), large.getId());
    }

    @Test
    public void destroyedActivityLoadsNothing() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ImageView view = new ImageView(activity);
        // Driven through pause, stop and destroy so the activity is really destroyed before the
        // load is requested.
        controller.pause().stop().destroy();

        // The assertions follow the call at once, so they check that loadUserHead returns without
        // setting any drawable for a destroyed activity.
        ImageLoader.getInstance().loadUserHead(activity, "http://127.0.0.1:9/head.png", view);
        // isContextAlive must report the destroyed activity as not alive.
        assertFalse(ImageLoader.getInstance().isContextAlive(activity));
        assertNull(view.getDrawable());
    }
}
