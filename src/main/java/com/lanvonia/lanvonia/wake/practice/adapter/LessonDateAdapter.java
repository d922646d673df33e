/*
 * Binds a row of date cells, each one seventh of the screen wide, and tracks which cell is
 * selected, starting with the first. The selected cell gets white text on the selected background
 * and the others dark text on the unselected one. A tap on another cell moves the selection,
 * redraws every cell and asks PracticeFragment to reload for that cell's yearMonthDay.
 */
package com.lanvonia.lanvonia.wake.practice.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvonia.lanvonia.bean.LessonDateItem;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ScreenUtils;
import com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragment;

public class LessonDateAdapter extends BaseQuickAdapter<LessonDateItem, BaseViewHolder> implements View.OnClickListener {

    //选中的日期position
    private int selectedPosition = 0;

    private PracticeFragment fragment;

    //日期Ilist显示项宽度
    private int itemWidth;

    public LessonDateAdapter(PracticeFragment fragment) {
        super(R.layout.view_lesson_date);
        this.fragment = fragment;

        // Computed once so that seven cells fill the width: a 1080 px screen gives 154 px per
        // cell, with integer division dropping the remainder.
        itemWidth = ScreenUtils.getScreenWidth(Utils.getApp()) / 7;
    }


    @Override
    protected void convert(BaseViewHolder helper, LessonDateItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LessonDateItem item) {

        //每一列宽度
        LinearLayout linearLayout = helper.getView(R.id.ll_date_item);
        ViewGroup.LayoutParams linearLayoutParams = linearLayout.getLayoutParams();
        linearLayoutParams.width = itemWidth;
        linearLayout.setLayoutParams(linearLayoutParams);

        TextView dateTv = helper.getView(R.id.tv_lesson_date);
        TextView weekDayTv = helper.getView(R.id.tv_lesson_week);

        dateTv.setText(item.date);
        weekDayTv.setText(item.week);

        // Compared with the holder's current adapter position, which is also stored as the tag
        // that onClick parses.
        if (selectedPosition == helper.getAdapterPosition()) {
            dateTv.setTextColor(Color.parseColor("#FFFFFF"));
            dateTv.setBackgroundResource(R.drawable.shape_lesson_date_selected);
        } else {
            dateTv.setTextColor(Color.parseColor("#333333"));
            dateTv.setBackgroundResource(R.drawable.shape_lesson_date_unselected);
        }

        View itemView = helper.getView(R.id.ll_date_item);
        itemView.setTag(helper.getAdapterPosition());
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        // A tap on the cell that is already selected returns before any redraw or reload.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        // Rebinding every row recolors both the old selection and the new one.
        notifyDataSetChanged();

        String yearMonthDay = getData().get(position).yearMonthDay;

        fragment.reloadForDate(yearMonthDay);
    }
}
