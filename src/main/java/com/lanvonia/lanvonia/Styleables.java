package com.lanvonia.lanvonia;

import com.lanvonia.lanvonia.live.R;

/**
 * Attribute tables for obtainStyledAttributes (declared in res/values/attrs.xml); each index
 * constant is the position of its attribute in the table.
 */
public final class Styleables {

    public static final class RoundImageViewAttrs {

        /** Read by views.CircleProgressView. */
        public static final int[] CircleBarView = {
                R.attr.cb_strokeWidth, R.attr.cb_bgColor, R.attr.cb_diameter, R.attr.cb_maxNum,
                R.attr.cb_thumb, R.attr.cb_progressColor, R.attr.cb_startAngle, R.attr.cb_sweepAngle};
        public static final int CircleBarView_strokeWidth = 0;
        public static final int CircleBarView_bgColor = 1;
        public static final int CircleBarView_diameter = 2;
        public static final int CircleBarView_maxNum = 3;
        public static final int CircleBarView_thumb = 4;
        public static final int CircleBarView_progressColor = 5;
        public static final int CircleBarView_startAngle = 6;
        public static final int CircleBarView_sweepAngle = 7;

        /** Read by views.magicindicator.TabIndicator. */
        public static final int[] MagicIndicator = {
                R.attr.mi_lineColor, R.attr.mi_lineHeight, R.attr.mi_lineMode, R.attr.mi_roundRadius,
                R.attr.mi_lineWidth, R.attr.mi_normalColor, R.attr.mi_selectedColor,
                R.attr.mi_selectedTextSize, R.attr.mi_boldSelected, R.attr.mi_tabMode,
                R.attr.mi_normalTextSize, R.attr.mi_titles};
        public static final int MagicIndicator_lineColor = 0;
        public static final int MagicIndicator_lineHeight = 1;
        public static final int MagicIndicator_lineMode = 2;
        public static final int MagicIndicator_roundRadius = 3;
        public static final int MagicIndicator_lineWidth = 4;
        public static final int MagicIndicator_normalColor = 5;
        public static final int MagicIndicator_selectedColor = 6;
        public static final int MagicIndicator_selectedTextSize = 7;
        public static final int MagicIndicator_boldSelected = 8;
        public static final int MagicIndicator_tabMode = 9;
        public static final int MagicIndicator_normalTextSize = 10;
        public static final int MagicIndicator_titles = 11;
    }
}
