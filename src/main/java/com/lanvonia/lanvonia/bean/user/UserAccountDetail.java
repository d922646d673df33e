/*
 * Holds a user's activity statistics: login and check-in streaks, last-action timestamps, lesson
 * counts, reward trigger times and social counts. It is a plain Serializable record with public
 * fields and no logic. Whatever fills it sets each value directly, and nothing here keeps related
 * values consistent, such as a current streak against the maximum streak. Most counts are long,
 * while a few, such as days without a check-in and the physical score, are int. The login response
 * carries it alongside the user account.
 */
package com.lanvonia.lanvonia.bean.user;

import java.io.Serializable;

/**************
 * 用户详细信息
 */
public class UserAccountDetail implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable while field changes remain compatible;
     * changing it stops older serialized objects from being read.
     */
    private static final long serialVersionUID = 1L;

    /**************
     * 用户id
     */
    public long user_id;
    /*************
     * 修行等级
     */
    public long ud_energy_value;
    /**************
     * 最后一次登陆时间
     */
    public long ud_lastlogin_at;
    /**************
     * 连续登陆天数
     */
    public long ud_login_day_amount;
    /**************
     * 习呼吸次数
     */
    public long ud_breath_amount;

    /***********
     * 分享历史 最后一次时间
     */
    public long ud_lastsharehistory_at;
    /*************
     * 最后一次打卡时间
     */
    public long ud_lastpunchclock_at;
    /************
     * 未打卡天数
     */
    public int ud_unpunchclock_days;

    /*************
     * 已参与未完课程数
     */
    public int un_participated_lesson_amount;
    /*************
     * 已完成课程数
     */
    public long ud_lessons_completed_amount;
    /*************
     * 已修复会员
     */
    public long ud_practiced_amount;


    /**************
     * 体能初始化
     */
    public int ud_lastphysical_scores;
    /************
     * 上次修行时间
     */
    public long ud_lastpractice_at;
    /**************
     * 最大连续打卡
     */
    public int ud_punchclock_max_continuous;
    /**************
     * 连续打卡天数
     */
    public long ud_punchclock_continuous;
    /*************
     * 累计打卡天数
     */
    public long ud_punchclock_accumulated;

    /*********
     * 最后一次12点打卡奖励时间
     */
    public long ud_lastpunchclocksync23rd_at;
    /*********
     * 连续打卡奖励时间
     */
    public long ud_lastpunchclock_continuous_bonus_at;

    /*********
     * 关注数
     */
    public long attention_amount;
    /********
     * 收藏数
     */
    public long collection_amount;

    /*****************
     * 粉丝数
     */
    public long fans_amount;

    /********************
     * 1被动粉丝，有关注数但不可以接受推是3服务号粉丝
     */
    public int fans_type;

    /*************
     * 最后一次修行奖励时间
     */
    public long ud_lastenergybonustrigger_at;
    /**************
     * 奖励触发值
     */
    public long ud_lastenergybonustrigger;

    //发布的连续天数
    public long ud_publish_continuous;
    //最后一次发布的时间
    public long ud_lastpublish_at;

}
