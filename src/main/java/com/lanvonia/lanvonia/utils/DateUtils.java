package com.lanvonia.lanvonia.utils;

import com.lanvonia.lanvonia.bean.LessonDateItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the classroom tab: the header, the 7-day strip (yearMonthDay is the date the lesson list
 * asks the server for) and the times of a lesson row. Lesson times come from the server in ms.
 */
public class DateUtils {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, long ms) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the
        // device's time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /** Today, for the header: "2024年05月20日". */
    public static String getDailyDateText() {
        return format("yyyy年MM月dd日", System.currentTimeMillis());
    }

    /** Today and the six days after it. */
    public static List<LessonDateItem> getLessonDates() {
        List<LessonDateItem> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // Starts at midnight today, so each item's start and end bound whole days in the device's
        // time zone.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 7; i++) {
            long start = day.getTimeInMillis();
            LessonDateItem item = new LessonDateItem(format("dd", start), formatWeekday(start), format("yyyy-MM-dd", start));
            day.add(Calendar.DAY_OF_MONTH, 1);
            // The end is read after the add, so it is the next day's midnight.
            item.setTimeStamp(start, day.getTimeInMillis());
            dates.add(item);
        }
        return dates;
    }

    /** "HH:mm" of a time in ms. */
    public static String formatTime(long ms) {
        return format("HH:mm", ms);
    }

    /** "MM月dd日" of a time in seconds. */
    public static String formatDate(long seconds) {
        // Unlike formatTime, the input is seconds: 90 s becomes 90000 ms.
        return format("MM月dd日", seconds * 1000);
    }

    /** "周一" … of a time in ms. */
    public static String formatWeekday(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the -1 into WEEK_DAYS.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
