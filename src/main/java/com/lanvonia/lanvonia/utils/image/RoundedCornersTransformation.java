/*
 * Rounds all four corners of a Glide bitmap without resizing it. transform hands the source to
 * roundCorners, which paints it through a clamped BitmapShader as a rounded rectangle onto a
 * same-size ARGB_8888 bitmap taken from the pool. The corner radius is fixed in pixels when the
 * instance is built.
 */
package com.lanvonia.lanvonia.utils.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Each instance keeps its own radius.
     */
    private float radius;

    public RoundedCornersTransformation() {
        // Uses a default radius of 4 dp.
        this(4);
    }

    public RoundedCornersTransformation(int dp) {
        // Scaled by the system density into pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The result has the source's own size; outWidth and outHeight are not used.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // Only the area inside the rounded rectangle is painted with the source.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    public String getId() {
        // Appends the radius rounded to whole pixels, so for example 12.0 gives the suffix 12 and
        // instances with different radii get different ids.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
