package com.lanvonia.lanvonia.api2;

import com.lanvonia.lanvonia.events.ReloginEvent;
import com.lanvonia.lanvonia.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Shows a server error; a rejected token also asks the app to log in again.
 */
public class ApiErrorHandler {
    /** The server's code for an invalid or expired token. */
    public static final int TOKEN_INVALID = 5002;

    /**
     * The message is always shown; only TOKEN_INVALID (5002) also posts a ReloginEvent on the
     * default EventBus.
     */
    public static void handle(int code, String msg) {
        ToastUtils.show(msg);
        if (code == TOKEN_INVALID) {
            EventBus.getDefault().post(new ReloginEvent());
        }
    }
}
