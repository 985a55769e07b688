/*
 * Animator listener that, when the watched animation ends, pops the completed icon back to full
 * size by animating its X and Y scale together.
 */
package com.dradatro.android.results.features.appstarttour;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.OvershootInterpolator;

class AppStartTourCompletedFragment$2 extends AnimatorListenerAdapter {
    final /* synthetic */ AppStartTourCompletedFragment this$0;

    AppStartTourCompletedFragment$2(AppStartTourCompletedFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        AnimatorSet set = new AnimatorSet();
        // Each animator gets only an end value of 1.0, so it starts from the icon's current scale.
        set.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.this$0.binding.completedIcon, "scaleX", new float[]{1.0f}), ObjectAnimator.ofFloat(this.this$0.binding.completedIcon, "scaleY", new float[]{1.0f})});
        // The overshoot interpolator lets the scale go briefly past 1.0 before it settles, all
        // within 150 milliseconds.
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(150);
        set.start();
    }
}
