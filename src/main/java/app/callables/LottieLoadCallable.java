/*
 * Callable that loads a Lottie composition in one of three ways, picked by the type field. Type 0
 * loads an asset for a LottieAnimationView, 1 parses JSON text, and any other value reads an
 * InputStream. The result is whatever the chosen LottieCompositionFactory method returns.
 */
package app.callables;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;

import okio.Okio;

public final class LottieLoadCallable implements Callable {
    public final int type;
    public final Object data;
    public final String cacheKey;

    public LottieLoadCallable(int type, Object obj, String str) {
        this.type = type;
        this.data = obj;
        this.cacheKey = str;
    }

    @Override
    public final Object call() {
        String str = this.cacheKey;
        Object obj = this.data;
        switch (this.type) {
            case 0:
                LottieAnimationView lottieAnimationView = (LottieAnimationView) obj;
                // The asset name comes from cacheKey. The cache key is that name with an "asset_"
                // prefix when the view's o flag is set, and null otherwise; for the name "a.json"
                // the key is "asset_a.json".
                if (lottieAnimationView.o) {
                    Context context = lottieAnimationView.getContext();
                    HashMap hashMap = LottieCompositionFactory.a;
                    return LottieCompositionFactory.b(context, str, "asset_" + str);
                }
                return LottieCompositionFactory.b(lottieAnimationView.getContext(), str, null);
            case 1:
                String str2 = (String) obj;
                HashMap hashMap2 = LottieCompositionFactory.a;
                // Here the cacheKey field carries the JSON text and data carries the key. getBytes
                // decodes the text with the platform default charset.
                return LottieCompositionFactory.d(JsonReader.A(Okio.d(Okio.j(new ByteArrayInputStream(str.getBytes())))), str2, true);
            default:
                return LottieCompositionFactory.c((InputStream) obj, str);
        }
    }

    /**
     * Builds the JSON case with the text in cacheKey and no data, so the key passed to
     * LottieCompositionFactory.d is null.
     */
    public LottieLoadCallable(String str) {
        this.type = 1;
        this.cacheKey = str;
        this.data = null;
    }
}
