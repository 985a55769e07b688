/*
 * Animator listener that, once the watched animation ends, runs the base adapter's end handling
 * and then calls AppStartTourCompletedFragment.access$4200 on the fragment it holds.
 */
package com.dradatro.android.results.features.appstarttour;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AppStartTourCompletedFragment$1 extends AnimatorListenerAdapter {
    final /* synthetic */ AppStartTourCompletedFragment this$0;

    AppStartTourCompletedFragment$1(AppStartTourCompletedFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AppStartTourCompletedFragment.access$4200(this.this$0);
    }
}
