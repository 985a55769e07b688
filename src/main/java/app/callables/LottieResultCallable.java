/*
 * Callable that wraps an already-built composition in a LottieResult. A ready composition can then
 * be returned through the same Callable interface as the loaders.
 */
package app.callables;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class LottieResultCallable implements Callable {
    public final LottieComposition composition;

    public LottieResultCallable(LottieComposition lottieComposition) {
        this.composition = lottieComposition;
    }

    @Override
    public final Object call() {
        HashMap hashMap = LottieCompositionFactory.a;
        return new LottieResult(this.composition);
    }
}
