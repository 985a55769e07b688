/*
 * Loads a font from the app's assets once per asset path and returns the cached Typeface on later
 * calls; the lock on the cache lets threads share it without loading a path twice.
 */
package com.dradatro.android.common.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceUtil {
  private static final Map<String, Typeface> typefaceCache = new HashMap();

  public static Typeface getTypeface(Context context, String assetPath) {
    Typeface typeface;
    synchronized (typefaceCache) {
      if (!typefaceCache.containsKey(assetPath)) {
        Typeface createdTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
        typefaceCache.put(assetPath, createdTypeface);
      }
      typeface = typefaceCache.get(assetPath);
    }
    return typeface;
  }
}
