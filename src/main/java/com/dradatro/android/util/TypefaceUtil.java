/*
 * Creates each asset typeface once per path and returns the cached instance afterwards. The lock
 * covers the check, the creation and the read, so concurrent callers get the same object.
 */
package com.dradatro.android.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceUtil {

    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface;
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                // If createFromAsset throws, nothing is stored and the next call tries again.
                typefaceCache.put(assetPath, Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath));
            }
            typeface = typefaceCache.get(assetPath);
        }
        return typeface;
    }

}
