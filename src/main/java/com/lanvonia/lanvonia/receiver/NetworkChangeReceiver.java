/*
 * On each connectivity broadcast, classifies the current network as none, wifi or mobile and posts
 * that state to the default EventBus.
 */
package com.lanvonia.lanvonia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvonia.lanvonia.events.NetworkStateEvent;
import com.lanvonia.lanvonia.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

/**
 * Turns connectivity broadcasts into a NetworkStateEvent on the default EventBus.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Availability is checked first, so wifi is reported only while a network is up; a
        // connected network that is not wifi counts as mobile.
        int state = !NetworkUtil.isNetworkAvailable(context) ? NetworkStateEvent.NONE
                : NetworkUtil.isWifi(context) ? NetworkStateEvent.WIFI : NetworkStateEvent.MOBILE;
        EventBus.getDefault().post(new NetworkStateEvent(state));
    }
}
