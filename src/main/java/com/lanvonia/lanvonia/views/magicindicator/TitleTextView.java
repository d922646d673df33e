package com.lanvonia.lanvonia.views.magicindicator;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * 选中与未选中时使用不同字号的tab标题
 */

public class TitleTextView extends d.a.a.a.b.b.d.e {

    protected float selectedTextSize;
    protected float normalTextSize;


    public TitleTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // Padding is horizontal only. Together with single line and end ellipsis, long titles stay
        // on one line.
        int padding = d.a.a.a.b.b_2.a(context, 12.0);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setmSelectedSize(float size) {
        selectedTextSize = size;
    }

    public void setmNormalSize(float size) {
        normalTextSize = size;
    }

    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        // a() switches to selectedTextSize and b() back to normalTextSize, both in dip. A size of
        // 14 means 14dp.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
    }

    @Override
    public void b(int index, int totalCount) {
        super.b(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
    }
}
