/*
 * Listener for the end of the progress background's scale-in at exercise start. Once the real
 * background has grown, it hides the dummy placeholder that grew alongside it (8 is View.GONE);
 * the other callbacks do nothing.
 */
package com.dradatro.android.results.features.workout.items;

import android.animation.Animator;

public class TimeBasedItemFragment$2 implements Animator.AnimatorListener {

    public final TimeBasedItemFragment fragment;

    public TimeBasedItemFragment$2(TimeBasedItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        TimeBasedItemFragment fragment = this.fragment;
        // The view may be missing from the layout or already unbound when the animation ends.
        if (fragment.progressBackgroundDummy != null) {
            fragment.progressBackgroundDummy.setVisibility(8);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
