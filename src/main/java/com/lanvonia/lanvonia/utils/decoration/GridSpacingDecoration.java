package com.lanvonia.lanvonia.utils.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds even gutters between the columns of a grid. Any item before headerCount gets no offset at
 * all.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int headerCount;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position, not layout position. Headers are taken off before the column and the
        // first row are worked out.
        int position = parent.getChildAdapterPosition(view); // item position

        if(position < headerCount){
            return;
        }
        position -= headerCount;

        // For example, with spanCount 3, position 4 falls in column 1.
        int column = position % spanCount; // item column

        // Worked example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 30, 20, 10
        // and right 10, 20, 30. Each inner gap is then 10+20 = 30, equal to the outer edges.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top offset. Every later row is separated by the bottom
            // offset of the row above.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20,
            // 10, 0. The outer edges stay flush, and each inner gap is 20+10 = 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
