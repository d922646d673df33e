/*
 * Holds the settings of one toast and puts it on screen through the shared ToastQueue. The setters
 * return this for chaining and must run before show(). show() attaches an empty wrapper to the
 * Activity's content frame, measures the content view, builds both animators, fills in a zero
 * duration and then enqueues the builder. ToastQueue later reads the wrapper, content parent,
 * animators, duration and dismiss listener back through the getters.
 */
package com.lanvonia.lanvonia.utils.toast;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonia.lanvonia.live.R;

public class ToastBuilder {
    /**
     * Display times are in milliseconds; ToastQueue dismisses the toast getDuration() after the
     * enter animation starts.
     */
    public static final int    DURATION_LONG        = 3500;
    public static final int    DURATION_DEFAULT     = 2000;
    public static final int    DURATION_SHORT       = 1000;
    /**
     * Layout types handled in attachView: TYPE_FLOATING wraps a caller-supplied content view,
     * while TYPE_BOTTOM inflates its own layout.
     */
    public static final int    TYPE_FLOATING        = 1;
    public static final int    TYPE_BOTTOM          = 2;
    private             String title    ;
    private             int    width    = ViewGroup.LayoutParams.MATCH_PARENT;
    private             int    margin   = 20;
    private             int    type   = TYPE_FLOATING;
    private             int    interval = 20;
    private             int    priority = -1;
    private             int    radius;
    private             int    enterStyle;
    private             int    exitStyle;
    private             int    duration;
    private             Context                            context;
    private             View                               contentView;
    private             ViewGroup                          wrapper;
    private             ViewGroup                          contentParent;
    private             OnDismissListener                  dismissListener;
    private             OnShowListener                     showListener;
    private             LayoutInflater                     inflater;
    private             AnimatorSet                        enterAnimator;
    private             AnimatorSet                        exitAnimator;
    private             String                             tag;
    private             ToastQueue                         toastQueue;
    private             GradientDrawable background;
    private             TextView         titleView;
    private Button button;

    public ToastBuilder(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public ToastBuilder(Context context,String title,int type) {
        this.context = context;
        this.title = title;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public static ToastBuilder create(Context context) {
        return new ToastBuilder(context);
    }
    public static ToastBuilder create(Context context,String title) {
        return new ToastBuilder(context,title,TYPE_FLOATING);
    }
    public static ToastBuilder create(Context context,String title,int type) {
        return new ToastBuilder(context,title,type);
    }

    public ToastBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public ToastBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return this.title;
    }

    public ToastBuilder setWidth(int width) {
        this.width = width;
        return this;
    }
    public ToastBuilder setMargin(int margin) {
        this.margin = margin;
        return this;
    }
    public ToastBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }
    /**
     * TYPE_FLOATING needs this set, because it inflates nothing; attachView measures this view and
     * ToastQueue adds it to the wrapper. TYPE_BOTTOM replaces it with its inflated layout.
     */
    public ToastBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public View getContentView() {
        return this.contentView;
    }

    public ViewGroup getWrapper() {
        return wrapper;
    }

    public ViewGroup getContentParent() {
        return contentParent;
    }

    public ToastBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Sets both the enter and the exit style to one ToastAnimations constant; for TYPE_BOTTOM,
     * show() overwrites both with ANIM_FADE.
     */
    public ToastBuilder setAnimStyle(int animStyle) {
        this.enterStyle = animStyle;
        this.exitStyle = animStyle;
        return this;
    }
    public ToastBuilder setEnterStyle(int enterStyle) {
        this.enterStyle = enterStyle;
        return this;
    }

    /**
     * Both animators stay null until show() builds them.
     */
    public AnimatorSet getEnterAnimator() {
        return enterAnimator;
    }

    public ToastBuilder setExitStyle(int exitStyle) {
        this.exitStyle = exitStyle;
        return this;
    }

    public AnimatorSet getExitAnimator() {
        return exitAnimator;
    }

    public ToastBuilder setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public ToastBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }
    public ToastBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public ToastBuilder setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public ToastBuilder setOnShowListener(OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    /**
     * Returns true only while the content view is attached to a visible hierarchy; ToastQueue uses
     * this to skip repeated shows and to drop toasts that never appeared.
     */
    public boolean isShowing() {
        return contentView != null && contentView.isShown();
    }

    private void dismiss() {
        toastQueue.dismiss(this);
    }
    private void attachView(){
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException here.
        contentParent = ((Activity) context).findViewById(android.R.id.content);

        // Either branch adds the wrapper to the content frame now, so the empty wrapper already
        // sits on screen while the toast waits in the queue.
        switch (type){
            case TYPE_FLOATING:
                createMarginLayout();
                break;
            case TYPE_BOTTOM:
                //强制设置属性
                createBottomLayout();
                break;
        }

        // measure
        int widthSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
        // AT_MOST specs with a very large bound let the content view report its wrapped size, and
        // the slide animations that show() builds next read getMeasuredHeight from this pass.
        contentView.measure(widthSpec, heightSpec);
    }

    /**
     * 创建有边距的布局
     */
    private void createMarginLayout() {
        // Makes a wrap-content box pinned bottom-centre, 200 px above the frame's bottom edge; the
        // FrameLayout params match the content frame it is added to.
        wrapper =  new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = 200;
        wrapper.setLayoutParams(layoutParams);
        contentParent.addView(wrapper);
    }

    /**
     * 位于屏幕底部
     */
    private void createBottomLayout() {
        wrapper =  new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        wrapper.setLayoutParams(layoutParams);
        contentParent.addView(wrapper);

        // The layout is inflated with the wrapper as parent for its layout params but not
        // attached; ToastQueue.show adds it later.
        contentView = inflater.inflate(R.layout.xtoast_bottom, wrapper, false);
        titleView = contentView.findViewById(R.id.te_selects_name);
        titleView.setText(title);
        //强制设置属性
        enterStyle = ToastAnimations.ANIM_FADE;
        // Together with the enterStyle line above, these overwrite any styles and duration set
        // before show(), so a bottom toast always uses ANIM_FADE and DURATION_DEFAULT.
        exitStyle= ToastAnimations.ANIM_FADE;
        setDuration(DURATION_DEFAULT);
    }


    /**
     * Order matters here: attachView must measure before the animators are built, and the duration
     * must be final before the queue schedules the dismissal.
     */
    public void show() {
        attachView();

        enterAnimator = ToastAnimations.createEnterAnimator(this, enterStyle);
        exitAnimator = ToastAnimations.createExitAnimator(this, exitStyle);

        if (duration == 0) {
            duration = DURATION_DEFAULT;
        }
        // Every builder shares this one queue, so toasts from anywhere in the app show one after
        // another.
        toastQueue = ToastQueue.getInstance();
        toastQueue.enqueue(this);
    }
    public interface OnShowListener {
        void onShow(ToastBuilder builder);
    }
    /**
     * ToastQueue calls this after the exit animation ends, the wrapper is removed and the toast
     * has left the queue.
     */
    public interface OnDismissListener {
        void onDismiss(ToastBuilder builder);
    }
}
