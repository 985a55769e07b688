/*
 * Lottie callback that passes a loaded composition to the completion fragment's animation view, so
 * the view receives the composition only after loading has finished.
 */
package com.dradatro.android.results.features.appstarttour;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

final /* synthetic */ class AppStartTourCompletedFragment$$Lambda$0 implements OnCompositionLoadedListener {
    private final AppStartTourCompletedFragment fragment;

    AppStartTourCompletedFragment$$Lambda$0(AppStartTourCompletedFragment appStartTourCompletedFragment) {
        this.fragment = appStartTourCompletedFragment;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition lottieComposition) {
        this.fragment.binding.animationView.setComposition(lottieComposition);
    }
}
