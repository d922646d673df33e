/*
 * Shrinks an activity's content view while the soft keyboard is shown and restores it when the
 * keyboard hides. attach registers a global layout listener on the first child of the content
 * frame. On each layout pass, the listener compares the bottom of the visible window frame with
 * the last value seen. Only when that bottom has moved does it set new layout params height and
 * request layout, returning to the height recorded on the first pass.
 */
package com.lanvonia.lanvonia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 调整activity显示区域，防止键盘遮住输入框
 */
public class KeyboardResizeHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private FrameLayout.LayoutParams contentLayoutParams;
    private View contentView;
    private WindowManager windowManager;

    private int originalContentHeight;
    private int lastVisibleBottom;
    private boolean firstLayout = true;

    /**
     * The new instance stays reachable through the registered listener, so no reference needs to
     * be kept.
     */
    public static void attach(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    private KeyboardResizeHelper(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        windowManager = activity.getWindowManager();
        contentView = root.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    @Override
    public void onGlobalLayout() {
        if (firstLayout) {
            originalContentHeight = contentView.getHeight();
            firstLayout = false;
        }
        adjustLayoutForKeyboard();
    }

    private void adjustLayoutForKeyboard() {
        int visibleBottom = computeVisibleBottom();
        if (visibleBottom == lastVisibleBottom) return;
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        int keyboardHeight = windowHeight - visibleBottom;
        // A quarter of the screen height separates a keyboard from smaller insets such as a
        // navigation bar. Example: window 1920 with visible bottom 1100 gives 820 > 480, so the
        // height becomes 1100. Visible bottom 1776 gives 144, so the original height is restored.
        if (keyboardHeight > windowHeight / 4) {
            contentLayoutParams.height = windowHeight - keyboardHeight;
        } else {
            contentLayoutParams.height = originalContentHeight;
        }
        contentView.requestLayout();
        lastVisibleBottom = visibleBottom;
    }

    private int computeVisibleBottom() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }
}
