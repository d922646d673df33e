/*
 * Room response carrying room details, participants and background music, with success read from
 * the inherited code.
 */
package com.lanvonia.lanvonia.bean.practice;

import com.tencent.liteav.demo.trtc.bean.WLivesBgmBean;
import com.tencent.liteav.demo.trtc.bean.WLivesLessonUser;
import com.lanvonia.lanvonia.bean.BaseResponse;

import java.util.ArrayList;

/**
 * 主播房间信息
 * */
public class WLivesRoomResult extends BaseResponse{
    public ArrayList<WLivesLessonUser> userList;
    public WLivesRoomBean wLivesRoom;
    public ArrayList<WLivesBgmBean> bgmList;
    /**
     * A separate copy of the identity that wLivesRoom also holds; this class does not keep the two
     * in sync.
     */
    public int myIdentity;
}
