/*
 * When the animation it listens to ends, scales the owner's FAB back to full size with an
 * overshoot.
 */
package com.dradatro.android.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.OvershootInterpolator;

public class FabShowListener extends AnimatorListenerAdapter {
    public final SlideBottomLayout owner;

    public FabShowListener(SlideBottomLayout owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.hasFab()) {
            // Clearing the listener keeps the FAB animator from calling this or any earlier
            // listener again when the scale-up finishes.
            owner.fab.animate().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator()).setListener(null);
        }
    }
}
