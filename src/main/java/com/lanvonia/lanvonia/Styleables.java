package com.lanvonia.lanvonia;

import com.lanvonia.lanvonia.live.R;

/**
 * Attribute tables for obtainStyledAttributes (declared in res/values/attrs.xml); the readers use
 * each attribute's position in its table as the index.
 */
public final class Styleables {

    public static final class RoundImageViewAttrs {

        /** Read by views.CircleProgressView. */
        public static final int[] CircleBarView = {
                R.attr.cb_strokeWidth, R.attr.cb_bgColor, R.attr.cb_diameter, R.attr.cb_maxNum,
                R.attr.cb_thumb, R.attr.cb_progressColor, R.attr.cb_startAngle, R.attr.cb_sweepAngle};

        /** Read by views.magicindicator.TabIndicator. */
        public static final int[] MagicIndicator = {
                R.attr.mi_lineColor, R.attr.mi_lineHeight, R.attr.mi_lineMode, R.attr.mi_roundRadius,
                R.attr.mi_lineWidth, R.attr.mi_normalColor, R.attr.mi_selectedColor,
                R.attr.mi_selectedTextSize, R.attr.mi_boldSelected, R.attr.mi_tabMode,
                R.attr.mi_normalTextSize, R.attr.mi_titles};
    }
}
