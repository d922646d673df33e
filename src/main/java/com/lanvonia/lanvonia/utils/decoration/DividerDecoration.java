/*
 * Draws a solid horizontal bar under the visible list items. getItemOffsets reserves dividerHeight
 * pixels below every item, and onDraw fills that gap for each laid-out child except the last one.
 * Each bar spans the RecyclerView's width minus its left and right padding.
 */
package com.lanvonia.lanvonia.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonia.lanvonia.live.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    public DividerDecoration(Context context) {
        //灰色
        dividerPaint.setColor(context.getResources().getColor(R.color.gray));
        //1px
        dividerHeight = 1;
    }

    /**
     * Takes the height in pixels and a color string. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, so a bad color fails here at
     * construction.
     */
    public DividerDecoration(int height,String color) {
        dividerPaint.setColor(Color.parseColor(color));
        dividerHeight = height;
    }

    /**
     * 重写getItemOffsets方法
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 每个item底部留出分割线的高度
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childSize = parent.getChildCount();
        //getPaddingLeft() 为 RecyclerView 左方的边距大小
        int left = parent.getPaddingLeft();
        //getWidth() 为 RecyclerView 的宽度，getPaddingRight() 为 RecyclerView 右方的边距大小
        int right = parent.getWidth() - parent.getPaddingRight();

        //最后一条线不画
        for (int i = 0; i < childSize - 1; i++) {
            View view = parent.getChildAt(i);
            // The bar starts at the child's bottom edge and is dividerHeight tall, which is
            // exactly the space getItemOffsets reserved; a child ending at y=300 with height 1
            // gets a bar from 300 to 301.
            int top = view.getBottom();
            int bottom = view.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
