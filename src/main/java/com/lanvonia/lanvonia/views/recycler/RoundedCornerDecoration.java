/*
 * Clips a RecyclerView's drawing to a rounded rectangle the size of the view. The constructor
 * registers a one-shot global layout listener; at the first layout it builds the rounded path from
 * the four corner radii and then unregisters itself. Each onDraw clips the canvas to that
 * rectangle and path. Set the radii before that first layout, because later calls to setRadius or
 * setRadii change the fields but do not rebuild the path.
 */
package com.lanvonia.lanvonia.views.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public class RoundedCornerDecoration extends RecyclerView.ItemDecoration implements ViewTreeObserver.OnGlobalLayoutListener {

    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomRightRadius = 0;
    private int bottomLeftRadius = 0;

    private RecyclerView recyclerView;

    private Path clipPath;

    private RectF bounds;

    public RoundedCornerDecoration(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Uses the measured size at the first layout. A later resize does not update bounds, since
        // the listener is already gone.
        bounds = new RectF(0, 0, recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
        clipPath = new Path();
        clipPath.reset();
        // The eight floats are an x and y radius for each corner, clockwise from top-left. For
        // example, setRadius(12) gives all eight values 12, and setRadii(12, 12, 0, 0) rounds only
        // the top corners.
        clipPath.addRoundRect(bounds, new float[]{
                topLeftRadius,topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius,bottomLeftRadius}, Path.Direction.CCW);
        // Removing the listener here means the path is built once for each decoration instance.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setRadius(int radius){
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomRightRadius = radius;
        this.bottomLeftRadius = radius;
    }

    public void setRadii(int tlr, int trr, int brr, int blr){
        this.topLeftRadius = tlr;
        this.topRightRadius = trr;
        this.bottomRightRadius = brr;
        this.bottomLeftRadius = blr;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The filter adds anti-alias and bitmap-filter flags to everything drawn on this canvas
        // afterwards, which smooths the clipped edges.
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        c.clipRect(bounds);
        // The rounded path lies inside the rectangle, so intersecting with it leaves only the path
        // (Android 9 rejects REPLACE for apps that target it).
        c.clipPath(clipPath);
    }
}
