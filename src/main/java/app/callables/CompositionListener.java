/*
 * Lottie listener that hands each loaded composition straight to the LottieAnimationView it was
 * built with.
 */
package app.callables;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class CompositionListener implements LottieListener {
    public final LottieAnimationView lottieView;

    public CompositionListener(LottieAnimationView lottieAnimationView) {
        this.lottieView = lottieAnimationView;
    }

    @Override
    public final void a(Object obj) {
        // A value that is not a LottieComposition makes this cast throw ClassCastException.
        this.lottieView.setComposition((LottieComposition) obj);
    }
}
