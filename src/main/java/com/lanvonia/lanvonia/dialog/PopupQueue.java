/*
 * Keeps one queue of pending dialog fragments per activity, reached through of(). showAll drains
 * that queue from its head onto the given fragment manager.
 */
package com.lanvonia.lanvonia.dialog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Popups waiting to be shown over a screen; the main screen shows them on starts that skip the
 * safety guide.
 */
public class PopupQueue {
    /**
     * Weak keys let a finished activity and its queue be collected; of() is synchronized because
     * WeakHashMap has no locking of its own.
     */
    private static final Map<Activity, PopupQueue> QUEUES = new WeakHashMap<>();
    private final LinkedList<DialogFragment> pending = new LinkedList<>();

    public static synchronized PopupQueue of(Activity activity) {
        PopupQueue queue = QUEUES.get(activity);
        if (queue == null) {
            queue = new PopupQueue();
            QUEUES.put(activity, queue);
        }
        return queue;
    }

    public boolean hasPending() {
        return !pending.isEmpty();
    }

    public void showAll(FragmentManager fragmentManager) {
        while (!pending.isEmpty()) {
            // Each fragment is taken off the list before it is shown, so a later showAll does not
            // show it again; its tag is its simple class name.
            DialogFragment popup = pending.poll();
            popup.show(fragmentManager, popup.getClass().getSimpleName());
        }
    }
}
