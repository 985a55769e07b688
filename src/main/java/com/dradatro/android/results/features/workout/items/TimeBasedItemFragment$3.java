/*
 * Listener for the end of the dummy background's scale-in at exercise start. It sets the circular
 * progress to full (1.0) and makes it visible (0 is View.VISIBLE); the running countdown animator
 * then keeps setting its progress.
 */
package com.dradatro.android.results.features.workout.items;

import android.animation.Animator;

public class TimeBasedItemFragment$3 implements Animator.AnimatorListener {

    public final TimeBasedItemFragment fragment;

    public TimeBasedItemFragment$3(TimeBasedItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        TimeBasedItemFragment fragment = this.fragment;
        // Null when the layout lacks this view or after unbind.
        if (fragment.countdownProgress != null) {
            fragment.countdownProgress.setCurrentProgress(1.0F);
            fragment.countdownProgress.setVisibility(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
