/*
 * Chains two logo animations: when the watched animation ends, this listener starts the looping
 * animation it was given on the same logo view. It ignores start and repeat events.
 */
package com.dradatro.android.results.features.appstarttour;

import android.view.animation.Animation;
import android.widget.ImageView;

class AppStartTourActivity$2 implements Animation.AnimationListener {
    final /* synthetic */ AppStartTourActivity this$0;
    final /* synthetic */ Animation val$loopAnim;
    final /* synthetic */ ImageView val$logo;

    AppStartTourActivity$2(AppStartTourActivity this$0, ImageView imageView, Animation animation) {
        this.this$0 = this$0;
        this.val$logo = imageView;
        this.val$loopAnim = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starting the loop here, not at start, means it begins only after the watched animation
        // has finished playing.
        this.val$logo.startAnimation(this.val$loopAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
