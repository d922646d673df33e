package com.lanvonia.lanvonia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

/**
 * The app's pull-to-refresh layout, as the layouts name it.
 */
public class MyRefreshLayout extends RecyclerRefreshLayout {

    /**
     * Only the two-argument constructor, the one used when inflating from XML.
     */
    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
