/*
 * A text span that colours its text, removes the underline and forwards clicks to a listener,
 * doing nothing on click if that listener is null.
 */
package com.lanvonia.lanvonia.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanvonia.lanvonia.live.R;

public class ColorClickableSpan extends ClickableSpan {
    View.OnClickListener clickListener;
    private int color;
    private Context context;

    public ColorClickableSpan(Context context, View.OnClickListener clickListener) {
        this(context,clickListener,R.color.app_text_33);
    }
    public ColorClickableSpan(Context context, View.OnClickListener clickListener,int color){
        this.clickListener = clickListener;
        this.context = context;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            // color is first tried as a colour resource id; if the lookup fails, the same int is
            // used as an ARGB value, so both forms work.
            ds.setColor(context.getResources().getColor(color));
        } catch (Resources.NotFoundException e) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }

    }
}
