/*
 * Holds one lesson member's profile and the id of the live room they belong to.
 */
package com.lanvonia.lanvonia.bean.practice;

import java.io.Serializable;

public
class LessonMemberBean implements Serializable{
    // 用户ID
    public long userId;

    public String nickName;
    
    public String mobile;
    
    public String uIconUrl;
    
    public int livesRoomId;
}
