package com.tencent.liteav.demo.trtc.bean;

import java.io.Serializable;

/**
 * A member of a live lesson room, as the lesson detail answer lists it (userList); passed to the
 * room screen in the "live_users" extra.
 */
public class WLivesLessonUser implements Serializable {
    /**
     * Any field added here must be Serializable too, or writing the "live_users" extra fails.
     */
    public long userId;
    public String nickName;
    public String uIconUrl;
    // 1:讲师，2:学员
    public int myIdentity;
}
