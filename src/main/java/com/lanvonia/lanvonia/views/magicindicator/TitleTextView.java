/*
 * Tab title for the CommonNavigator. It sits centered on one line with 12dp side padding and an
 * end ellipsis, and it changes its text size in dp when it is selected or deselected.
 */
package com.lanvonia.lanvonia.views.magicindicator;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中与未选中时使用不同字号的tab标题
 */

public class TitleTextView extends SimplePagerTitleView {

    /**
     * Both sizes stay 0 until their setters run; TabAdapter sets them before it returns the view.
     */
    protected float selectedTextSize;
    protected float normalTextSize;


    public TitleTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // UIUtil.dip2px turns 12dp into pixels for the left and right padding; the top and bottom
        // padding stay 0.
        int padding = UIUtil.dip2px(context, 12.0);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSelectedSize(float size) {
        selectedTextSize = size;
    }

    public void setNormalSize(float size) {
        normalTextSize = size;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // onSelected() switches to selectedTextSize and onDeselected() back to normalTextSize, both in dip. A size of
        // 14 means 14dp.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
    }
}
