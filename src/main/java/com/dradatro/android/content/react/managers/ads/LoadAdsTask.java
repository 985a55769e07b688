package com.dradatro.android.content.react.managers.ads;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the ads of a {@link NativeAdManager} in the background: the manager's current provider becomes its
 * {@code provider} and loads its ads with the context passed to execute; loaded ads and errors reach the
 * manager's AdLoadedListener.
 */
public class LoadAdsTask<T> extends AsyncTask<Context, Void, Void> {

    private final NativeAdManager<T> adManager;

    public LoadAdsTask(NativeAdManager<T> adManager) {
        this.adManager = adManager;
    }

    @Override
    protected Void doInBackground(Context... contexts) {
        NativeAdProvider<T> provider;
        synchronized (adManager) {
            provider = adManager.getAdProvider();
            adManager.provider = provider;
        }
        // Without a provider there is nothing to load.
        if (provider != null) {
            provider.loadAds(contexts[0], adManager.adLoadedListener);
        }
        return null;
    }
}
