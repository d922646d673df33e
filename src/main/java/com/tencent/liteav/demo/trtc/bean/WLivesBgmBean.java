package com.tencent.liteav.demo.trtc.bean;

import java.io.Serializable;

/**
 * A background music track of a live lesson room, as the lesson detail answer lists it (bgmList);
 * passed to the room screen in the "live_bgm" extra.
 */
public class WLivesBgmBean implements Serializable {
    /**
     * Every field must stay Serializable, or writing the "live_bgm" extra fails.
     */
    public int id;
    public String name;
    public String url;
}
