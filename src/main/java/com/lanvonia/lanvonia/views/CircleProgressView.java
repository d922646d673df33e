/*
 * Draws a square ring gauge: a background arc over the whole configured sweep, a progress arc on
 * top of it, and a thumb dot or bitmap at the end of the progress arc. init reads the XML
 * attributes once. onMeasure then sets the bounds, centre and orbit radius that onDraw relies on.
 * animateTo caps the target and runs a 0 to 1 animator. Each update recomputes the drawn sweep and
 * thumb angle, calls the optional listener and invalidates the view.
 */
package com.lanvonia.lanvonia.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanvonia.lanvonia.live.R;

/**
 * 圆环进度条，带进度点图标和动画。
 */
public class CircleProgressView extends View implements ValueAnimator.AnimatorUpdateListener {
    private int progressColor;
    private int backgroundColor;
    private float startAngle;
    private float sweepAngle;
    private float strokeWidth;
    /**
     * Preferred size, read in dp and converted to pixels in init; onMeasure uses it only as the
     * desired size.
     */
    private int diameter;
    private int thumbResId;
    private RectF arcBounds;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private Bitmap thumbBitmap;
    private Paint bitmapPaint;
    private Matrix matrix;
    private Paint dotPaint;
    private int orbitRadius;
    /**
     * Thumb position in radians, measured clockwise from 12 o'clock; drawThumb uses sin for x and
     * minus cos for y.
     */
    private double angle;
    private ValueAnimator animator;
    private float centerX;
    private float centerY;
    /**
     * Degrees of the progress arc currently drawn; it stays 0 until the first animation update.
     */
    private float currentSweep;
    /**
     * Target value, capped at maxNum by animateTo; a value of 0 also makes drawThumb paint a dot.
     */
    private float progress = 0;
    private float maxNum = 100;
    /**
     * 动效文字
     */
    private TextView textView;

    private AnimationListener listener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        progressColor = a.getColor(R.styleable.CircleBarView_cb_progressColor, Color.GREEN);
        backgroundColor = a.getColor(R.styleable.CircleBarView_cb_bgColor, Color.GRAY);
        startAngle = a.getFloat(R.styleable.CircleBarView_cb_startAngle, 0);
        sweepAngle = a.getFloat(R.styleable.CircleBarView_cb_sweepAngle, 360);
        strokeWidth = a.getDimension(R.styleable.CircleBarView_cb_strokeWidth, dpToPx(10));
        diameter = a.getInteger(R.styleable.CircleBarView_cb_diameter, 100);
        thumbResId = a.getResourceId(R.styleable.CircleBarView_cb_thumb, 0);
        maxNum = a.getInteger(R.styleable.CircleBarView_cb_maxNum, 100);
        // Converted after reading so the attribute is given in dp; dpToPx truncates the result to
        // whole pixels.
        diameter = dpToPx(diameter);
        a.recycle();//回收
        arcBounds = new RectF();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(Color.BLACK);
        bitmapPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(progressColor);
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(strokeWidth / 2);

        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
        matrix = new Matrix();
        // Converts degrees to radians with a 90 degree shift so the thumb starts at startAngle:
        // startAngle 0 gives π/2, which puts the thumb at 3 o'clock, where drawArc's zero lies.
        angle = (startAngle + 90) / 180 * Math.PI;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = measureDimension(diameter, widthMeasureSpec);
        int desiredHeight = measureDimension(diameter, heightMeasureSpec);

        // Keeps the view square so the arc is a circle.
        int min = Math.min(desiredWidth, desiredHeight);

        setMeasuredDimension(min, min);

        // Radius of the stroke's centre line, so the thumb rides in the middle of the ring; the
        // cast binds before the division, e.g. min 300 and stroke 30 give 150 - 15 = 135.
        orbitRadius = min / 2 - (int) strokeWidth / 2;

        // Bounds are inset by half the stroke so the stroke is not clipped; if the view is smaller
        // than two strokes they keep their previous values, which are empty on the first pass.
        if (min >= strokeWidth * 2) {
            arcBounds.set(strokeWidth / 2f, strokeWidth / 2f, min - strokeWidth / 2f, min - strokeWidth / 2f);
        }
        // The centre comes from the arc bounds, so it depends on the branch above.
        centerX = arcBounds.centerX();
        centerY = arcBounds.centerY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background covers the whole configured sweep; the progress arc is drawn over it from
        // the same start.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, backgroundPaint);
        canvas.drawArc(arcBounds, startAngle, currentSweep, false, progressPaint);
        drawThumb(canvas);
    }

    private void drawThumb(Canvas canvas) {
        float thumbX = centerX + (float) (orbitRadius * Math.sin(angle));
        float thumbY = centerY - (float) (orbitRadius * Math.cos(angle));

        // With zero progress the progress arc has no sweep, so a dot as wide as the stroke marks
        // the start.
        if (progress == 0) {
            canvas.drawCircle(thumbX, thumbY, strokeWidth / 2, dotPaint);
        }

        // 未设置进度点图标时不绘制图标
        if (thumbBitmap == null) {
            return;
        }

        float translateX = thumbBitmap.getWidth() / 2.f;
        float translateY = thumbBitmap.getHeight() / 2.f;
        // Centres the bitmap on the thumb point.
        matrix.setTranslate(thumbX - translateX, thumbY - translateY);

        canvas.drawBitmap(thumbBitmap, matrix, bitmapPaint);
    }

    /**
     * @param measureSpec A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    private int measureDimension(int desiredSize, int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            //Must be this size
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            result = Math.min(desiredSize, size);
        } else {
            //Be whatever you want
            result = desiredSize;
        }

        return result;
    }

    /**
     * Takes effect at the next animation update, where maxNum is read; no redraw is requested
     * here.
     */
    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * 动画
     */
    public void animateTo(float progress, int duration) {
        // Values above maxNum are capped so the progress arc never exceeds sweepAngle.
        if (progress > maxNum) {
            this.progress = maxNum;
        } else {
            this.progress = progress;
        }
        // Each call starts a fresh 0 to 1 animation from an empty arc; an earlier one is cancelled.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animator.start();
    }

    /**
     * ValueAnimator.AnimatorUpdateListener
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The full sweep is scaled by the target fraction and by animation progress, e.g.
        // sweepAngle 360, progress 50, maxNum 100 and value 0.5 give 90 degrees.
        currentSweep = sweepAngle * value * progress / maxNum;
        // The thumb angle is measured from the top, 90 degrees before the arc's zero (3 o'clock),
        // so the thumb sits at the arc's end.
        angle = (startAngle + 90 + currentSweep) / 180 * Math.PI;
        // The text view is only updated through the listener's formatText, so it needs a listener;
        // drawProgress lets the listener change the progress paint before the redraw.
        if (listener != null) {
            if (textView != null)
                textView.setText(listener.formatText(value, progress, maxNum));
            listener.drawProgress(progressPaint, value, progress, maxNum);
        }
        // Schedules onDraw with the new sweep and thumb angle.
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Both callbacks run on every animator update with the raw 0 to 1 value, the capped target and
     * the maximum.
     */
    public interface AnimationListener {
        String formatText(float value, float progress, float maxNum);

        void drawProgress(Paint progressPaint, float value, float progress, float maxNum);
    }

}
