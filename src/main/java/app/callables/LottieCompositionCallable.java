/*
 * Callable that builds a Lottie composition from an animation resource id for a given view. It
 * goes through LottieCompositionFactory.f with the view's context.
 */
package app.callables;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

public final class LottieCompositionCallable implements Callable {
    public final LottieAnimationView lottieView;
    public final int animationResId;

    public LottieCompositionCallable(LottieAnimationView lottieAnimationView, int i) {
        this.lottieView = lottieAnimationView;
        this.animationResId = i;
    }

    @Override
    public final Object call() {
        LottieAnimationView lottieAnimationView = this.lottieView;
        boolean z = lottieAnimationView.o;
        int i = this.animationResId;
        // When the view's o flag is set, the cache key comes from LottieCompositionFactory.j for
        // this id and context. Otherwise null is passed as the key.
        if (z) {
            Context context = lottieAnimationView.getContext();
            return LottieCompositionFactory.f(context, i, LottieCompositionFactory.j(i, context));
        }
        return LottieCompositionFactory.f(lottieAnimationView.getContext(), i, null);
    }
}
