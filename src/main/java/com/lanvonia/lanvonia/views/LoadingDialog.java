/*
 * Keeps the dialog shown for each activity in a static map. A new show first dismisses the old
 * dialog, and hide finds it again by activity.
 */
package com.lanvonia.lanvonia.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A spinner over the screen while a request runs; at most one per activity.
 */
public class LoadingDialog extends Dialog {
    /**
     * Weak keys let a destroyed activity and its dialog be collected. The map is unsynchronized,
     * so calls belong on the UI thread.
     */
    private static final Map<Activity, LoadingDialog> SHOWING = new WeakHashMap<>();

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        // A transparent window background leaves only the spinner visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public static void showLoading(Activity activity) {
        showLoadingWithCancel(activity, false);
    }

    /**
     * @param cancelable whether back closes the spinner
     */
    public static void showLoadingWithCancel(Activity activity, boolean cancelable) {
        hideLoading(activity);
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.show();
        SHOWING.put(activity, dialog);
    }

    public static void hideLoading(Activity activity) {
        LoadingDialog dialog = SHOWING.remove(activity);
        // A dialog closed with back stays in the map until the next hide or show, where isShowing
        // is false and dismiss is skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
