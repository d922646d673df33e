/*
 * Draws a fixed-colour arc over the image and spins the whole view with a rotate animation. The
 * animation starts when the view becomes shown and is cleared when it is hidden.
 */
package com.lanvonia.lanvonia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The refresh spinner of RefreshViewHelper: an arc that turns while the view is shown.
 */
public class SpinnerImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public SpinnerImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp, converted with the screen density.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#49D8D5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset is a quarter of the width on every side, so a 100×100 view gets the arc box
        // from 25,25 to 75,75.
        float inset = getWidth() / 4f;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Sweeps 270 degrees from angle 0, leaving a 90-degree gap that makes the rotation
        // visible.
        canvas.drawArc(arcBounds, 0, 270, false, paint);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks the ancestors, so hiding a parent stops the spin too.
        if (!isShown()) {
            clearAnimation();
        } else if (getAnimation() == null) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            startAnimation(rotate);
        }
    }
}
