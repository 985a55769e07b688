package com.dradatro.android.content.react.managers.ads;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 *
 * This abstract class should be used to load and provide all available
 * native ad objects with a provider
 *
 * @param <T> Custom object, all ad providers in this manager will
 *            have to share this as one common generic parameter for generic view handling.
 */
@Instrumented
public abstract class NativeAdManager<T> {

    /**
     * Listener for the results of ad loading
     */
    public interface AdLoadedListener {

        /**
         * Called when the ad at the given index has been loaded
         */
        void onAdLoaded(int index);

        /**
         * Called whenever a provider encountered an error
         */
        void onAdLoadingError(NativeAdProvider<?> provider, int index, int errorCode);
    }

    public NativeAdProvider<T> provider;

    public final Context context;

    public AdLoadedListener adLoadedListener;

    public NativeAdManager(Context context) {
        // Only the application context is stored, so the manager never keeps an Activity
        // reachable.
        this.context = context.getApplicationContext();
    }

    /**
     * Implement this method to provide a provider, that will be used to load the desired ads.
     */
    public abstract NativeAdProvider<T> getAdProvider();


}
