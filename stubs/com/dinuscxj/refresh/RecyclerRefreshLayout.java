// Stand-in for the RecyclerRefreshLayout pull-to-refresh library (com.dinuscxj.refresh), which
// Maven Central does not serve: a small working replacement written from the app's calls, not the
// library. One content child;
// pulling it down past the target offset while it is scrolled to the top starts a refresh.
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RecyclerRefreshLayout extends ViewGroup {

    /**
     * This is a fixed linear rate, so the content moves half the finger's travel, unlike the
     * library's drag distance converter, which slows the pull as it grows.
     */
    private static final float DRAG_RATE = 0.5f;

    private View target;
    private View refreshView;
    private float refreshTargetOffset;
    private int currentOffset;
    private boolean refreshing;
    private boolean dragging;
    private float initialDownY;
    private final int touchSlop;
    private OnRefreshListener listener;

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshTargetOffset = 50 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshView(View view, ViewGroup.LayoutParams layoutParams) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        refreshView.setVisibility(refreshing ? VISIBLE : GONE);
        addView(refreshView, layoutParams);
    }

    /** Pull distance, in px, past which a release refreshes; also where the content rests while refreshing. */
    public void setRefreshTargetOffset(float offset) {
        refreshTargetOffset = offset;
        requestLayout();
    }

    /** Shows or hides the refreshing state; the listener is only called for a pull by the user. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveTo(refreshing ? (int) refreshTargetOffset : 0);
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != refreshView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    /**
     * The offset changes at once, with no animation, where the library animates the content back
     * to the start or to the refreshing position.
     */
    private void moveTo(int offset) {
        currentOffset = offset;
        if (refreshView != null) {
            refreshView.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = getTarget();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (refreshView != null) {
            measureChild(refreshView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + currentOffset;
        View content = getTarget();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (refreshView != null) {
            int w = refreshView.getMeasuredWidth();
            int h = refreshView.getMeasuredHeight();
            int x = (r - l - w) / 2;
            int y = getPaddingTop() + Math.max(0, (currentOffset - h) / 2);
            refreshView.layout(x, y, x + w, y + h);
        }
    }

    private boolean canChildScrollUp() {
        View content = getTarget();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - initialDownY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer's Y is tracked here; the library also follows secondary
                // pointers going down and up.
                initialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !canChildScrollUp() && ev.getY() - initialDownY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo((int) Math.max(0, (ev.getY() - initialDownY) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && currentOffset >= refreshTargetOffset) {
                    dragging = false;
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    dragging = false;
                    moveTo(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveTo(0);
                return true;
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
