/*
 * Builds the enter and exit AnimatorSet for a toast's content view from a style constant.
 * ToastBuilder.show calls both right after attachView has measured the content view, which matters
 * because the two slide styles travel by getMeasuredHeight. Each call returns a new set, so the
 * listener that ToastQueue.dismiss adds to an exit set belongs to that toast alone. Any value
 * other than the four constants falls to the default branch.
 */
package com.lanvonia.lanvonia.utils.toast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

public class ToastAnimations {
    /**
     * These are the style codes accepted by both factory methods and stored through
     * ToastBuilder.setAnimStyle, setEnterStyle and setExitStyle.
     */
    public static final int ANIM_FADE             = 0;
    public static final int ANIM_SLIDE_FROM_TOP   = 1;
    public static final int ANIM_SCALE            = 2;
    public static final int ANIM_SLIDE_FROM_BOTTOM = 3;

    public static AnimatorSet createEnterAnimator(ToastBuilder builder, int animStyle) {
        switch (animStyle) {
            case ANIM_SLIDE_FROM_BOTTOM: {
                // Slides up from one content height below the resting place while going from
                // transparent to opaque; with a measured height of 120 px, translationY runs from
                // 120 to 0 over 500 ms.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(builder.getContentView(), "translationY",
                                builder.getContentView().getMeasuredHeight(), 0),
                        ObjectAnimator.ofFloat(builder.getContentView(), "alpha", 0.0f, 1.0f)
                );
                set.setDuration(500);
                return set;
            }
            case ANIM_FADE: {
                AnimatorSet set = new AnimatorSet();
                // Alpha runs from 1.0 to 1.0, so the view shows at full opacity from the first
                // frame and the set just takes 1000 ms.
                set.play(ObjectAnimator.ofFloat(builder.getContentView(), "alpha", 1.0f, 1.0f));
                set.setDuration(1000);
                return set;
            }
            case ANIM_SLIDE_FROM_TOP: {

                AnimatorSet set = new AnimatorSet();
                // Mirrors the bottom slide by starting one measured height above, so a 120 px view
                // moves its translationY from -120 to 0.
                set.playTogether(
                        ObjectAnimator.ofFloat(builder.getContentView(), "translationY",
                                -builder.getContentView().getMeasuredHeight(), 0),
                        ObjectAnimator.ofFloat(builder.getContentView(), "alpha", 0.0f, 1.0f)
                );
                set.setDuration(500);
                return set;
            }
            case ANIM_SCALE: {
                AnimatorSet set = new AnimatorSet();
                // Grows from zero to full size about the view's pivot, which defaults to its
                // centre, with no change in alpha.
                set.playTogether(
                        ObjectAnimator.ofFloat(builder.getContentView(), "scaleX", 0.0f, 1.0f),
                        ObjectAnimator.ofFloat(builder.getContentView(), "scaleY", 0.0f, 1.0f)
                );
                set.setDuration(500);
                return set;
            }
            default: {
                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(builder.getContentView(), "alpha", 1.0f, 1.0f));
                set.setDuration(1000);
                return set;
            }
        }
    }


    /**
     * Reverses the enter motion for the same style, ending with the view moved away, shrunk or
     * fully transparent; ToastQueue removes the wrapper once this set ends.
     */
    public static AnimatorSet createExitAnimator(ToastBuilder builder, int animStyle) {
        switch (animStyle) {
            case ANIM_SLIDE_FROM_BOTTOM: {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(builder.getContentView(), "translationY",
                                0, builder.getContentView().getMeasuredHeight()),
                        ObjectAnimator.ofFloat(builder.getContentView(), "alpha", 1.0f, 0.0f)
                );
                set.setDuration(500);
                return set;
            }
            case ANIM_FADE: {
                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(builder.getContentView(), "alpha", 1.0f, 0.0f));
                set.setDuration(1000);
                return set;
            }
            case ANIM_SLIDE_FROM_TOP: {

                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(builder.getContentView(), "translationY",
                                0, -builder.getContentView().getMeasuredHeight()),
                        ObjectAnimator.ofFloat(builder.getContentView(), "alpha", 1.0f, 0.0f)
                );
                set.setDuration(500);
                return set;
            }
            case ANIM_SCALE: {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(builder.getContentView(), "scaleX", 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(builder.getContentView(), "scaleY", 1.0f, 0.0f)
                );
                set.setDuration(500);
                return set;
            }
            default: {
                AnimatorSet set = new AnimatorSet();
                // Any unknown style fades out over 1000 ms, the same as ANIM_FADE.
                set.play(ObjectAnimator.ofFloat(builder.getContentView(), "alpha", 1.0f, 0.0f));
                set.setDuration(1000);
                return set;
            }
        }
    }
}
