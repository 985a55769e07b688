/*
 * Lottie listener that runs once a load finishes with either a composition or an error. It removes
 * its cache key from LottieCompositionFactory's shared map and raises a shared done flag. The type
 * chosen at construction only decides how the argument is cast: 0 expects a LottieComposition and
 * any other value expects a Throwable. Apart from the cast, both branches do the same work.
 */
package app.callables;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheCleanupListener implements LottieListener {
    public final int type;
    public final String cacheKey;
    public final AtomicBoolean done;

    public CacheCleanupListener(String str, AtomicBoolean atomicBoolean, int type) {
        this.type = type;
        this.cacheKey = str;
        this.done = atomicBoolean;
    }

    @Override
    public final void a(Object obj) {
        AtomicBoolean atomicBoolean = this.done;
        String str = this.cacheKey;
        switch (this.type) {
            case 0:
                LottieComposition lottieComposition = (LottieComposition) obj;
                HashMap hashMap = LottieCompositionFactory.a;
                hashMap.remove(str);
                atomicBoolean.set(true);
                // After the removal, an empty map triggers LottieCompositionFactory.i(true). With
                // two keys pending, only the second listener to finish makes that call.
                if (hashMap.size() == 0) {
                    LottieCompositionFactory.i(true);
                    return;
                }
                return;
            default:
                Throwable th = (Throwable) obj;
                HashMap hashMap2 = LottieCompositionFactory.a;
                hashMap2.remove(str);
                atomicBoolean.set(true);
                if (hashMap2.size() == 0) {
                    LottieCompositionFactory.i(true);
                    return;
                }
                return;
        }
    }
}
