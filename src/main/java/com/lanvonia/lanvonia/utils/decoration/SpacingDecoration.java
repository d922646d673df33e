/*
 * Puts spacing after each item of a linear list, below it when vertical and to its right
 * otherwise, so the first item has no space before it. The spacing is passed in dp and converted
 * with ScreenUtils.dp2px.
 */
package com.lanvonia.lanvonia.utils.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvonia.lanvonia.utils.ListUtils;
import com.lanvonia.lanvonia.utils.ScreenUtils;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    int spacing;
    private int orientation;

    public SpacingDecoration(int orientation, int spacing) {
        this.orientation = orientation;
        this.spacing = ScreenUtils.dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (pos > adapter.getItemCount() - 1) {
            return;
        }
        // Follows the same rule as EdgeSpacingDecoration: position 0 gets no offset when a
        // BaseQuickAdapter holds an empty data list.
        if (pos == 0) {
            if (adapter instanceof BaseQuickAdapter) {
                if(ListUtils.isEmpty(((BaseQuickAdapter) adapter).getData())) {
                    return;
                }
            }
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, spacing, 0);
        }
    }
}
