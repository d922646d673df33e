package com.lanvonia.lanvonia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.refresh.layout.RefreshLayout;

/**
 * The app's pull-to-refresh layout, as the layouts name it.
 */
public class MyRefreshLayout extends RefreshLayout {

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
