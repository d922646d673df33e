/*
 * Binds lesson rows: the name with a type icon, a status icon, the time range, the coach's avatar,
 * name and skills, and booking counts when myIdentity is 1. The constructor that was used decides
 * the image path. With an Activity the row also shows a date line and loads through the activity;
 * otherwise it loads through the PracticeFragment. A payload-only refresh rebinds just the status
 * icon instead of the whole row. One StringBuilder is reset and reused by every text builder, so
 * each result string must be taken before the next builder runs.
 */
package com.lanvonia.lanvonia.wake.practice.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvonia.lanvonia.bean.practice.PracticeLessonBean;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.DateUtils;
import com.lanvonia.lanvonia.utils.DrawableTextUtils;
import com.lanvonia.lanvonia.utils.ListUtils;
import com.lanvonia.lanvonia.utils.image.ImageLoader;
import com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragment;

import java.util.List;

public class PracticeListAdapter extends BaseQuickAdapter<PracticeLessonBean, BaseViewHolder> {

    private PracticeFragment fragment;

    private StringBuilder textBuilder = new StringBuilder();

    private Activity activity;

    public PracticeListAdapter(Activity activity) {
        super(R.layout.view_lesson_item);
        this.activity = activity;
    }

    public PracticeListAdapter(PracticeFragment fragment) {
        super(R.layout.view_lesson_item);
        this.fragment = fragment;
    }


    @Override
    protected void convert(BaseViewHolder helper, PracticeLessonBean item) {
        bindLesson(helper, item);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, PracticeLessonBean item, @NonNull List<Object> payloads) {
        bindPayloads(helper, item, payloads);
    }

    //不去完全刷新每一项
    protected void bindPayloads(@NonNull BaseViewHolder helper, PracticeLessonBean item, @NonNull List<Object> payloads) {
        // The raw cast treats every payload as an Integer flag; only 520 rebinds the status icon,
        // and other values are ignored.
        for (int changeFlag : (List<Integer>) (List) payloads) {
            if (changeFlag == 520) {
                bindStatus(helper, item);
            }
        }
    }

    protected void bindLesson(BaseViewHolder helper, PracticeLessonBean item) {
        if (item == null) {
            return;
        }

        TextView lessonName = helper.getView(R.id.tv_lesson_name);
        lessonName.setText(item.lessonName);


        // Types 1 and 2 get their own icons; every other value, including 0, gets the big-class
        // icon.
        if (item.lessonType == 1) { //私教
            DrawableTextUtils.setLeftDrawable(mContext, lessonName, R.mipmap.icon_lesson_privacy, 0);
        } else if (item.lessonType == 2) {   //小班
            DrawableTextUtils.setLeftDrawable(mContext, lessonName, R.mipmap.icon_lesson_small, 0);
        } else {    //大班
            DrawableTextUtils.setLeftDrawable(mContext, lessonName, R.mipmap.icon_lesson_big, 0);
        }

        bindStatus(helper, item);


        helper.setText(R.id.tv_lesson_time, buildTimeRange(item.startTime, item.endTime));

        ImageView coachHead = helper.getView(R.id.iv_coach_head);
        // A null activity means the fragment constructor was used; that path leaves tv_lesson_date
        // untouched.
        if (activity == null) {
            ImageLoader.getInstance().loadFragmentUrlPlaceholder(fragment, item.coachIconUrl, coachHead, R.mipmap.user_head);
        } else {
            helper.setText(R.id.tv_lesson_date, buildDateRange(item.startTime, item.endTime));
            ImageLoader.getInstance().loadUrlWithError(activity, item.coachIconUrl, coachHead, R.mipmap.user_head);
        }

        helper.setText(R.id.tv_coach_name, item.coachName);

        helper.setText(R.id.tv_goods_at, buildGoodAtText(item.coachGoodAtsList));


        // setGone with true shows the booked-info block and wires the detail button to the
        // item-child click listener; any other identity hides the block.
        if (item.myIdentity == 1) {
            helper.setGone(R.id.rl_booked_info, true);
            helper.addOnClickListener(R.id.tv_see_detail);

            helper.setText(R.id.tv_booked_info, Html.fromHtml(buildBookedInfo(item)));
        } else {
            helper.setGone(R.id.rl_booked_info, false);
        }
    }

    private String buildBookedInfo(PracticeLessonBean item) {
        // For example, 3 booked of 10 gives "已预约 <font color='#49D8D5'>3</font>/10", which
        // Html.fromHtml renders with only the booked count colored.
        textBuilder.setLength(0);
        textBuilder.append("已预约 ");
        textBuilder.append("<font color='#49D8D5'>").append(String.valueOf(item.lessonBookedNum)).append("</font>");
        textBuilder.append("/").append(String.valueOf(item.lessonLimitNum));
        return textBuilder.toString();
    }

    private String buildTimeRange(long startTime, long endTime) {
        textBuilder.setLength(0);
        // Joins the formatTime results for the start and end times with a dash.
        textBuilder.append(DateUtils.formatTime(startTime));
        textBuilder.append("-");
        textBuilder.append(DateUtils.formatTime(endTime));
        return textBuilder.toString();
    }

    private void bindStatus(BaseViewHolder helper, PracticeLessonBean item) {
        // Any value other than 1 or 2 falls through to the ended icon.
        if (item.showStatus2Coach == 1) { //未开始
            helper.setImageResource(R.id.iv_lesson_status, R.mipmap.icon_lesson_waiting);

        } else if (item.showStatus2Coach == 2) { //进行中
            helper.setImageResource(R.id.iv_lesson_status, R.mipmap.icon_lesson_start);

        } else {  //已结束
            helper.setImageResource(R.id.iv_lesson_status, R.mipmap.icon_lesson_end);

        }
    }

    /**
     * 加入日期信息
     */
    private String buildDateRange(long startTime, long endTime) {
        textBuilder.setLength(0);
        // Produces the date of startTime followed by its weekday in parentheses, with a trailing
        // space.
        textBuilder.append(DateUtils.formatDate(startTime / 1000))

                .append(" (").append(DateUtils.formatWeekday(startTime)).append(") ");

        return textBuilder.toString();
    }

    private String buildGoodAtText(List<String> goodAtsList) {
        textBuilder.setLength(0);
        textBuilder.append("擅长：");
        if (ListUtils.isEmpty(goodAtsList)) {
            textBuilder.append("无");
        } else {
            for (String s : goodAtsList) {
                textBuilder.append(s);
                textBuilder.append(" | ");
            }
            // Removes only the last bar and keeps the spaces around it: ["A", "B"] becomes "擅长：A |
            // B" plus two trailing spaces, while a list that ListUtils.isEmpty reports as empty
            // gives "擅长：无".
            textBuilder.deleteCharAt(textBuilder.lastIndexOf("|"));
        }
        return textBuilder.toString();
    }

}
