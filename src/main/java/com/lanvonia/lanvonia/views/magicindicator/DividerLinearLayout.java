/*
 * Draws its own divider drawable between the children of a LinearLayout, in either orientation.
 * The constructor reads the divider, showDividers and dividerPadding values from a style, and
 * setDividerDrawable stores the drawable and its intrinsic size. While measuring, each child that
 * gets a divider before it has its leading margin set to that size, which opens a gap. onDraw then
 * paints the drawable into each gap. hasDividerAt makes the choice of positions for both passes.
 */
package com.lanvonia.lanvonia.views.magicindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Support showDivider attribute for linear layout
 */
class DividerLinearLayout extends LinearLayout {
    private static final int ATTR_DIVIDER_INDEX = 0;
    private static final int ATTR_SHOW_DIVIDERS_INDEX = 1;
    private static final int ATTR_DIVIDER_PADDING_INDEX = 2;

    private static final int[] ATTRS = new int[] {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding};

    /**
     * Kept here rather than handed to LinearLayout, because setDividerDrawable does not call
     * super. dividerWidth and dividerHeight are the drawable's intrinsic size, or 0 when it is
     * null.
     */
    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;
    private int showDividers;
    private int dividerPadding;

    public DividerLinearLayout(Context context, int defStyle) {
        super(context);

        // No AttributeSet is passed, so values come only from the theme style that the defStyle
        // attribute points to. Missing values fall back to the defaults below: no drawable, no
        // padding and SHOW_DIVIDER_NONE.
        TypedArray a = context.obtainStyledAttributes(null, ATTRS, defStyle, 0);
        setDividerDrawable(a.getDrawable(ATTR_DIVIDER_INDEX));
        dividerPadding = a.getDimensionPixelSize(ATTR_DIVIDER_PADDING_INDEX, 0);
        showDividers = a.getInteger(ATTR_SHOW_DIVIDERS_INDEX, SHOW_DIVIDER_NONE);
        a.recycle();
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // The same reference means nothing changed, so the relayout below is skipped.
        if (divider == this.divider) {
            return;
        }

        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // With no drawable the framework may skip onDraw. requestLayout follows because the
        // margins set during measuring depend on dividerWidth and dividerHeight.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        // The gap replaces the child's own top or left margin in its LayoutParams and is sized to
        // the divider, so the drawing pass can place the divider exactly in it before super
        // measures the child.
        if (hasDividerAt(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1 && hasDividerAt(count)) {
            if (orientation == VERTICAL) {
                params.bottomMargin = dividerHeight;
            } else {
                params.rightMargin = dividerWidth;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawVerticalDividers(canvas);
            } else {
                drawHorizontalDividers(canvas);
            }
        }

        super.onDraw(canvas);
    }

    private void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE && hasDividerAt(i)) {
                final LayoutParams childParams = (LayoutParams) child.getLayoutParams();
                // Measuring set topMargin to dividerHeight, so subtracting it puts the divider
                // just above the child: a child at top 100 with a 4px divider gets a strip from 96
                // to 100.
                final int top = child.getTop() - childParams.topMargin;
                drawHorizontalDivider(canvas, top);
            }
        }

        if (hasDividerAt(count)) {
            final View child = getChildAt(count - 1);
            final int bottom;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    private void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE && hasDividerAt(i)) {
                final LayoutParams childParams = (LayoutParams) child.getLayoutParams();
                // The same step across the width: the divider fills the leftMargin gap, from 46 to
                // 50 for a child at left 50 with a 4px-wide divider.
                final int left = child.getLeft() - childParams.leftMargin;
                drawVerticalDivider(canvas, left);
            }
        }

        if (hasDividerAt(count)) {
            final View child = getChildAt(count - 1);
            final int position;
            if (child == null) {
                position = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                position = child.getRight();
            }
            drawVerticalDivider(canvas, position);
        }
    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // Spans the content width, inset by dividerPadding on each side: with width 300, side
        // padding 10 and dividerPadding 5, the strip runs from x 15 to 285.
        divider.setBounds(
                getPaddingLeft() + dividerPadding,
                top,
                getWidth() - getPaddingRight() - dividerPadding,
                top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(
                left,
                getPaddingTop() + dividerPadding,
                left + dividerWidth,
                getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    private boolean hasDividerAt(int index) {
        final int count = getChildCount();

        // Position 0 and position count never get a divider, so none is placed before the first
        // child or after the last.
        if (index == 0 || index == count) {
            return false;
        }

        if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            boolean isDividerShowing = false;
            // A middle divider appears only if some earlier child is not GONE. A child whose
            // earlier siblings are all GONE gets no leading divider.
            for (int i = index - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != GONE) {
                    isDividerShowing = true;
                    break;
                }
            }
            return isDividerShowing;
        }
        return false;
    }
}
