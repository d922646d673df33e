/*
 * Describes a live room's state for the current user: the user's identity, whether the lecturer is
 * on air, and timing counters in seconds that drive the countdowns and warnings.
 */
package com.lanvonia.lanvonia.bean.practice;

import java.io.Serializable;

public class WLivesRoomBean implements Serializable{
    //直播间id,名称，创建时间，最大人数，状态
    public int id;
    public String name;
    public long createTime;
    public int userNum;
    public int status;
    public long endTime;

    public String videoResolution;

    // 课程id
    public int lessonId;

    // 用户userId
    public long userId;

    //拉流签名
    public String userSig;


    // 当前用户身份状态，1:讲师，2:学员
    public int myIdentity;

    //老师是否在线，0:讲师未开播，1:讲师开播
    public int onNum;

    // 直播开始时间
    public long startTime;
    // 剩余时间
    public long leftSecond;

    public long leftPreSecond;

    //是否有警告：已经开播的倒计时为30秒，未暖场的倒计时为300秒
    public long warnSecond;
}
