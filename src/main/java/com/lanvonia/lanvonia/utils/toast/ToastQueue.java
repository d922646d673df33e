/*
 * Shows toasts one at a time, in arrival order, as a Handler on the main looper. enqueue adds a
 * builder and lets showNext post MSG_SHOW for the head. show puts the content view into its
 * wrapper, starts the enter animation and posts MSG_DISMISS after the toast's duration. After the
 * exit animation, MSG_NEXT starts the next toast in line.
 */
package com.lanvonia.lanvonia.utils.toast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

public class ToastQueue  extends Handler {
    private static ToastQueue instance;
    /**
     * These are message codes; they only have to differ from one another.
     */
    private static final int MSG_SHOW = 291;
    private static final int MSG_DISMISS = 1110;
    private static final int MSG_NEXT = 1929;

    private final Queue<ToastBuilder> queue = new LinkedList<>();

    private ToastQueue(Looper looper) {
        super(looper);
    }

    /**
     * The instance is created on the first call; synchronized keeps two threads from each building
     * a queue.
     */
    public synchronized static ToastQueue getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new ToastQueue(Looper.getMainLooper());
        return instance;
    }

    public void enqueue(ToastBuilder toast) {
        queue.offer(toast);
        showNext();
    }

    /**
     * Only the head is checked, so a toast enqueued while another is on screen waits. If A and
     * then B are enqueued, A is the head both times and is not yet shown, so MSG_SHOW for A is
     * posted twice and show() ignores the second one.
     */
    public void showNext() {
        if (queue.isEmpty()) {
            return;
        }
        ToastBuilder peek = queue.peek();
        if (!peek.isShowing()) {
            Message message = Message.obtain();
            message.what = MSG_SHOW;
            message.obj = peek;
            sendMessage(message);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        final ToastBuilder builder = (ToastBuilder) msg.obj;
        switch (msg.what) {
            case MSG_SHOW:
                show(builder);
                break;
            case MSG_DISMISS:
                dismiss(builder);
                break;
            case MSG_NEXT:
                showNext();
                break;
            default:
                break;
        }
    }

    /**
     * The dismiss path plays the toast's exit animation, then removes it from the queue and posts
     * MSG_NEXT.
     */
    public void dismiss(final ToastBuilder builder) {
        // A toast whose view is not on screen is dropped from the queue without any animation.
        if (!builder.isShowing()) {
            queue.remove(builder);
            return;
        }
        // Stops a second dismiss of a toast that has already left the queue.
        if (!queue.contains(builder)) {
            return;
        }

        AnimatorSet set = builder.getExitAnimator();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                builder.getContentParent().removeView(builder.getWrapper());
                // The head leaves the queue only now, so a toast enqueued during the exit waits.
                queue.poll();
                if (builder.getDismissListener() != null) {
                    builder.getDismissListener().onDismiss(builder);
                }
                sendEmptyMessage(MSG_NEXT);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }
    private void show(ToastBuilder toast) {
        if (toast.isShowing()) {
            return;
        }
        // A content view still held by a parent cannot be added again, since addView would throw
        // IllegalStateException.
        if (toast.getContentView().getParent() != null) {
            return;
        }
        toast.getWrapper().addView(toast.getContentView());
        toast.getEnterAnimator().start();
        Message message = Message.obtain();
        message.what = MSG_DISMISS;
        message.obj = toast;
        // The display time counts from the start of the enter animation, so a 500 ms slide with
        // DURATION_DEFAULT leaves 1500 ms at rest.
        sendMessageDelayed(message, toast.getDuration());
    }
}
