/*
 * Describes one practice lesson as listed or booked, covering venue, coach, map location,
 * schedule, capacity and the current user's booking state. Status fields are plain int codes whose
 * meanings appear only in the field comments.
 */
package com.lanvonia.lanvonia.bean.practice;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PracticeLessonBean implements Serializable {
//    1  undone  2  doing  3  done 4  not opened 5 not start by coach
    public int showStatus2Coach;
    // 0 没预约 1 已预约 2 未排课
    public int bookedStatus;
      public double latitude;
    public double longitude;
    // 剩余名额
    public int num;
    public int id;

        public String mobile;
    public String coachRemark;
    public String venueName;
    /**
     * Prices are BigDecimal so amounts keep exact decimal digits; compare them with compareTo,
     * since equals also checks scale, so 2.0 and 2.00 differ.
     */
    public BigDecimal lessonPrice;
    public BigDecimal lessonSalePrice;
    public String lessonName;
    public String coachName;
    public String coachIconUrl;
    public String lessonAddress;
    public long startTime;
    public long endTime;
    public String lessonTargetUser;
    /**
     * The total capacity, as distinct from num, which holds the places still left.
     */
    public int  lessonLimitNum;
        public int showStatus;
    public int lessonType;
    public long createTime;
    public long updateTime;

    public int venueCoachId;

    /**
     * Declared as a concrete ArrayList, unlike the List fields below.
     */
    public ArrayList<String> lessonImgUrlList;
    public int venueId;

    public String lessonShort;
    public int lessonBookedNum;
    public String lessonNotice;

    public int myIdentity;// 1坏境  2用户

    public int bookedId;
    public int lessonPracticeNum;
    public List<String> coachGoodAtsList;
    public List<String> lessonTargetList;
}
