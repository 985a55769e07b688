/*
 * Animation listener that swaps the tour background image and opens the page's fragment as soon as
 * the animation starts. It uses the page position captured when the listener was built, and it
 * ignores end and repeat events.
 */
package com.dradatro.android.results.features.appstarttour;

import android.view.animation.Animation;
import android.widget.ImageView;

class AppStartTourActivity$1 implements Animation.AnimationListener {
    final /* synthetic */ AppStartTourActivity this$0;
    final /* synthetic */ ImageView val$imageView;
    final /* synthetic */ int val$lastPosition;

    AppStartTourActivity$1(AppStartTourActivity this$0, ImageView imageView, int i) {
        this.this$0 = this$0;
        this.val$imageView = imageView;
        this.val$lastPosition = i;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The presenter maps the stored position to a drawable id, so the image matches the page
        // being opened.
        this.val$imageView.setImageResource(this.this$0.presenter.getBackgroundResId(this.val$lastPosition));
        this.this$0.openFragment(this.val$lastPosition);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
