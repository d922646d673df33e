/*
 * Shows short or long toasts from text or a string resource, using the application context. On API
 * 25 one Toast is cached, and its internal handler is swapped through reflection for one that
 * catches exceptions during message dispatch. On other versions the previous toast is cancelled
 * and a new one is created per call, so a newer message replaces an older one on screen. The
 * static block looks up the reflective fields before any toast is built.
 */
package com.lanvonia.lanvonia.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;

public class ToastUtils {


    public static void show(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    /**
     * Any Exception, including one raised while obtaining the app context, is printed and
     * swallowed, so a toast call does not propagate it to the caller.
     */
    private static void showToast(CharSequence text, int duration) {
        try {
            Toast toast = getToast(Utils.getApp());
            toast.setDuration(duration);
            toast.setText(text);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showToast(int resId, int duration) {
        try {
            Toast toast = getToast(Utils.getApp());
            toast.setDuration(duration);
            toast.setText(resId);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Toast cachedToast;

    private static Toast getToast(Context context) {
        // On API 25 the same toast object is reused and only its text and duration change, so the
        // handler swap happens once.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            if (cachedToast == null) {
                cachedToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                hookToastHandler(cachedToast);
            }
        } else {
            if (cachedToast != null) {
                cachedToast.cancel();
            }
            cachedToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        return cachedToast;
    }

    /**
     * If the static lookup failed, tnField is null and the resulting exception is caught here,
     * leaving the toast's original handler in place.
     */
    private static void hookToastHandler(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Field tnField;

    private static Field handlerField;

    static {
        // The fields are looked up only on API 25, the one version where getToast applies the
        // hook.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Wraps the toast's original handler. dispatchMessage catches anything thrown while handling,
     * and handleMessage forwards to the original, so show and hide still work.
     */
    private static class SafeToastHandler extends Handler {

        private Handler delegate;

        SafeToastHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            delegate.handleMessage(msg);
        }

    }
}
