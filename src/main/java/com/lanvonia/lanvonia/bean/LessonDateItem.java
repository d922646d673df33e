/*
 * Describes one selectable day in the lesson schedule: its display strings are set at construction
 * and the day's time bounds are added afterwards.
 */
package com.lanvonia.lanvonia.bean;

/***
 * 用于表示课程表选择日期
 */

public class LessonDateItem {

    public String date;
    public String week;
    public String yearMonthDay;
    //当前日期0点的时间戳
    public long startDayStamp;
    //第二天0点的时间戳
    public long endDayStamp;

    public LessonDateItem(String date, String week, String yearMonthDay) {
        this.date = date;
        this.week = week;
        this.yearMonthDay = yearMonthDay;
    }

    /**
     * Must be called separately after construction; until then both stamps stay 0.
     */
    public void setTimeStamp(long startDayStamp,long endDayStamp) {
        this.startDayStamp = startDayStamp;
        this.endDayStamp = endDayStamp;
    }
}
