package com.lanvonia.lanvonia.events;

/**
 * Posted by NetworkChangeReceiver when connectivity changes; 2 (wifi) and 3 (mobile) mean a
 * network is up, any other state means none.
 */
public class NetworkStateEvent {
    /**
     * NONE is 1, not 0; a network is up only for WIFI or MOBILE.
     */
    public static final int NONE = 1;
    public static final int WIFI = 2;
    public static final int MOBILE = 3;

    public int state;

    public NetworkStateEvent(int state) {
        this.state = state;
    }
}
