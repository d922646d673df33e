/*
 * Spaces out the items of a linear list, with the spacing given in dp and converted by
 * ScreenUtils.dp2px. The first item gets spacing before it and every item gets spacing after it,
 * so both outer edges and each gap between items are equal in the given orientation.
 */
package com.lanvonia.lanvonia.utils.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvonia.lanvonia.utils.ListUtils;
import com.lanvonia.lanvonia.utils.ScreenUtils;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int orientation;

    public EdgeSpacingDecoration(int orientation, int spacing) {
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
        // When the adapter is a BaseQuickAdapter and its data list is empty, position 0 is left
        // without any offset.
        if (pos == 0) {
            if (adapter instanceof BaseQuickAdapter) {
                if(ListUtils.isEmpty(((BaseQuickAdapter) adapter).getData())) {
                    return;
                }
            }
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // With spacing of 10 px in a vertical list, item 0 gets top 10 and bottom 10, and
            // later items get bottom 10 only, so every gap measures 10.
            outRect.set(0, pos == 0 ? spacing : 0, 0, spacing);
        } else {
            outRect.set(pos == 0 ? spacing : 0, 0, spacing, 0);
        }
    }
}
