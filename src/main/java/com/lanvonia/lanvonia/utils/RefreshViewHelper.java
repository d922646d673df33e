/*
 * Configures a RecyclerRefreshLayout to show a SpinnerImageView as its pull-to-refresh indicator,
 * enabling nested scrolling, sizing the indicator and setting the distance it travels while
 * refreshing.
 */
package com.lanvonia.lanvonia.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lanvonia.lanvonia.views.SpinnerImageView;

public class RefreshViewHelper {

    /**
     * 设置刷新view
     * @param context
     * @param refreshLayout
     */
    public static void setUpRefreshView(Context context, RecyclerRefreshLayout refreshLayout){
        refreshLayout.setNestedScrollingEnabled(true);
        // The indicator is a 60dp square converted to pixels, so it keeps the same physical size
        // on screens of any density.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.dpToPx(context, 60),
                ScreenUtils.dpToPx(context, 60));
        refreshLayout.setRefreshView(new SpinnerImageView(context), layoutParams);
        refreshLayout.setRefreshTargetOffset(200.0F);
    }
}
