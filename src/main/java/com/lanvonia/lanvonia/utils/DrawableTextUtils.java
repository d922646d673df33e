package com.lanvonia.lanvonia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Compound drawables on text views, and the Android 8.0 translucent-window orientation fix.
 */
public class DrawableTextUtils {

    /**
     * Puts the drawable left of the text, drawablePadding pixels away from it.
     */
    public static void setCompoundDrawable(Context context, TextView textView, @DrawableRes int drawableRes, int drawablePadding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // setCompoundDrawables draws nothing without bounds; the intrinsic size keeps the drawable
        // unscaled.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Replaces all four drawables, so any top, right or bottom drawable is cleared.
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(drawablePadding);
    }

    public static void setLeftDrawable(Context context, TextView textView, @DrawableRes int drawableRes, int drawablePadding) {
        setCompoundDrawable(context, textView, drawableRes, drawablePadding);
    }

    /**
     * True when the activity's theme makes its window translucent.
     */
    public static boolean isTranslucent(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = array.getBoolean(0, false);
        // A TypedArray must be recycled after reading, so it goes back to the pool.
        array.recycle();
        return translucent;
    }

    /**
     * Android 8.0 throws when a translucent activity has a fixed orientation; this clears the
     * orientation from the activity's info.
     */
    public static boolean fixTranslucent(Activity activity) {
        try {
            // mActivityInfo is a private framework field; if it is missing or access is refused,
            // the catch returns false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            // Changes only this activity's in-memory info, not the manifest.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
