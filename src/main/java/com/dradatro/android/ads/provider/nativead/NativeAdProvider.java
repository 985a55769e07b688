package com.dradatro.android.ads.provider.nativead;

import android.content.Context;

import com.dradatro.android.ads.manager.NativeAdManager;

/**
 * Base class for native ad providers.
 *
 * @param <T> the class of the ad object returned by this provider
 */
public abstract class NativeAdProvider<T> {
    /**
     * Ad unit ids in array order; an ad's position is its index here.
     */
    protected final String[] adUnitIds;

    /**
     * @param adUnitIds ad unit id array from which the ads should be loaded
     */
    public NativeAdProvider(String[] adUnitIds) {
        this.adUnitIds = adUnitIds;
    }

    /**
     * Fetches the ad object at the provided position.
     *
     * @param position position of the ad object (ad unit id) to be fetched
     */
    public abstract T getAd(int position);

    /**
     * Final entry point that passes straight to loadAdsInternally, so subclasses supply only the
     * actual request.
     */
    public final void loadAds(Context context, NativeAdManager.AdLoadedListener adLoadedListener) {
        this.loadAdsInternally(context, adLoadedListener);
    }

    /**
     * Actual advertise call to the ad provider.
     */
    protected abstract void loadAdsInternally(Context context, NativeAdManager.AdLoadedListener adLoadedListener);

}
