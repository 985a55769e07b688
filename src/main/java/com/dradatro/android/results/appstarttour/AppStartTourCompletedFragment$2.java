/*
 * When the animation it listens to ends, runs a short second step that brings the fragment's
 * content view back to full size on both axes.
 */
package com.dradatro.android.results.appstarttour;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.OvershootInterpolator;

class AppStartTourCompletedFragment$2 extends AnimatorListenerAdapter {
    final /* synthetic */ AppStartTourCompletedFragment fragment;

    AppStartTourCompletedFragment$2(AppStartTourCompletedFragment appStartTourCompletedFragment) {
        this.fragment = appStartTourCompletedFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Only end values are given, so each animator starts from the view's current scale;
        // running both axes together keeps the view's proportions.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.fragment.binding.contentView, "scaleX", new float[]{1.0f}), ObjectAnimator.ofFloat(this.fragment.binding.contentView, "scaleY", new float[]{1.0f})});
        // With overshoot, the scale passes 1.0 briefly before it settles, all within the 150 ms
        // set below.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.setDuration(150);
        animatorSet.start();
    }
}
