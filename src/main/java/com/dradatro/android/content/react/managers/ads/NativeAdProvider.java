/*
 * Base for ad sources that hold placement ids, load ads with a context, report through an
 * AdLoadedListener and return loaded ads by index.
 */
package com.dradatro.android.content.react.managers.ads;

import android.content.Context;

public abstract class NativeAdProvider<T> {

    public final String[] placementIds;

    public NativeAdProvider(String[] placementIds) {
        this.placementIds = placementIds;
    }

    public abstract void loadAds(Context context, NativeAdManager.AdLoadedListener listener);

    public abstract T getAd(int index);

}
