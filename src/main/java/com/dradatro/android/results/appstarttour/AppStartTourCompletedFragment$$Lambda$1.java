/*
 * Lottie load callback that puts the loaded composition into the fragment's animation view through
 * the fragment's binding. It reads the binding only when loading finishes, so the binding must
 * still be set at that moment.
 */
package com.dradatro.android.results.appstarttour;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class AppStartTourCompletedFragment$$Lambda$1 implements OnCompositionLoadedListener {
    private final AppStartTourCompletedFragment fragment;

    private AppStartTourCompletedFragment$$Lambda$1(AppStartTourCompletedFragment appStartTourCompletedFragment) {
        this.fragment = appStartTourCompletedFragment;
    }

    /**
     * Each call wraps the given fragment in a new callback.
     */
    public static AppStartTourCompletedFragment$$Lambda$1 create(AppStartTourCompletedFragment appStartTourCompletedFragment) {
        return new AppStartTourCompletedFragment$$Lambda$1(appStartTourCompletedFragment);
    }

    @Override
    @LambdaForm$Hidden
    public final void onCompositionLoaded(LottieComposition lottieComposition) {
        this.fragment.binding.animationView.setComposition(lottieComposition);
    }
}
