/*
 * Holds the current skin theme in static fields that the whole process shares. Setters write them
 * and other code reads the public fields directly, so the latest call wins everywhere.
 */
package com.lanvonia.lanvonia.utils;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.DrawableRes;

/**
 * 皮肤主题着色器
 */

public class ThemeStyle {
    /**
     * Unset ints stay 0, which hasBackgroundRes treats as no background.
     */
    public static int backgroundRes, barColor, textColor , iconColor;
    public static boolean lightStatusBar;

    public static void setBackgroundRes(@DrawableRes int res){
        backgroundRes = res;
    }

    public static boolean hasBackgroundRes(){
        // Only a positive value counts as a set background.
        return backgroundRes > 0;
    }

    public static void setTextColor(int textcolor){
        textColor = textcolor;
    }

    public static void setIconColor(int color){
        iconColor = color;
    }

    public static void setLightStatusBar(boolean lightStatusBar) {
        // On API 22 and below this also replaces backgroundRes with a parsed color int instead of
        // a drawable id.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            backgroundRes = Color.parseColor("#f1f1f7");
        ThemeStyle.lightStatusBar = lightStatusBar;
    }
}
