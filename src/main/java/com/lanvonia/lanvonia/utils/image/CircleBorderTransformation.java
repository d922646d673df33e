/*
 * Crops a Glide bitmap to a centred circle and, when built with a size and a colour, strokes a
 * border ring just inside its edge. transform hands the source to cropCircle, which cuts a centred
 * square from it. cropCircle then paints that square through a clamped shader as a filled circle
 * onto a pooled ARGB_8888 bitmap. Last, it draws the ring with the shared borderPaint.
 */
package com.lanvonia.lanvonia.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {

    private Paint borderPaint;
    private float borderWidth;

    /**
     * With this constructor borderPaint stays null and borderWidth stays 0, so no ring is drawn
     * and the square's side is the full shorter edge.
     */
    public CircleBorderTransformation(Context context) {
    }

    public CircleBorderTransformation(Context context, int borderSize, int borderColor) {
        super();
        // borderSize is in dp and is scaled by the system density; for example, 2 at density 2
        // gives a 4-pixel stroke.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderSize;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result's size depends on the source alone.
        return cropCircle(pool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Example: a 200x300 source with a 4-pixel border gives size 198, x 1 and y 51, so the
        // square is taken from the middle.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderPaint != null) {
            // Pulling the radius in by half the stroke keeps the whole stroke inside the bitmap:
            // with r 99 and width 4, the ring spans radii 95 to 99.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }

        return result;
    }

    public String getId() {
        return getClass().getName();
    }




    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
