/*
 * Exposes native custom template ads to React Native. A JS request stores the ad unit ids,
 * installs a new provider built from them and starts a background LoadAdsTask. The manager then
 * reports each result by index, and that index is resolved against the stored ids. Each loaded ad
 * is cached under its unit id and its assets are emitted to JS. JS later reports impressions and
 * clicks by unit id, and these run on the UI thread against the cached ad. Callbacks rely on a
 * request having set both the ids and the provider first, and each new request replaces both.
 */
package com.dradatro.android.content.react.modules

import android.os.AsyncTask
import android.os.Bundle
import com.dradatro.android.common.util.debug.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.react.managers.ads.DfpNativeCustomTemplateAdProvider
import com.dradatro.android.content.react.managers.ads.LoadAdsTask
import com.dradatro.android.content.react.managers.ads.NativeAdManager
import com.dradatro.android.content.react.managers.ads.NativeAdProvider
import com.dradatro.android.content.util.activity.ActivityProvider

class AdModule(private val context: ReactApplicationContext, private val activityProvider: ActivityProvider) : ReactContextBaseJavaModule(context), NativeAdManager.AdLoadedListener {

    private val TAG = "AdModule"
    private val KEY_AD_UNIT_ID = "adUnitId"

    /**
     * Ad unit ids in request order. The index passed to onAdLoaded and onAdLoadingError is looked
     * up here, so it is only valid against the latest request.
     */
    private var nativeAdIds = arrayOf<String>()
    private var dfpNativeAdProvider: DfpNativeCustomTemplateAdProvider? = null
    /**
     * Loaded ads keyed by ad unit id. onAdLoaded adds or overwrites entries and nothing here
     * removes them, so runWithAd finds whichever ad was last loaded for an id.
     */
    private val nativeAdsById = mutableMapOf<String, NativeCustomTemplateAd>()

    /**
     * The provider is read at call time rather than captured. The manager therefore uses whatever
     * provider the latest request installed, or null before any request.
     */
    private val adManager: NativeAdManager<NativeCustomTemplateAd> =
            object : NativeAdManager<NativeCustomTemplateAd>(context) {
                override fun getAdProvider(): NativeAdProvider<NativeCustomTemplateAd>? {
                    return dfpNativeAdProvider
                }
            }

    init {
        // Registers this module so the manager's results arrive in onAdLoaded and
        // onAdLoadingError.
        adManager.adLoadedListener = this
    }

    @ReactMethod
    fun requestNativeCustomTemplateAds(customTemplateId: String, adUnitIds: ReadableArray) {
        // Copies the JS array into a String array whose positions become the callback indexes; for
        // example ["a", "b"] maps index 0 to "a" and index 1 to "b". requireNoNulls throws if any
        // entry is null.
        nativeAdIds = arrayOfNulls<String>(adUnitIds.size())
                .mapIndexed { index, _ -> adUnitIds.getString(index) }
                .requireNoNulls()
                .toTypedArray()
        dfpNativeAdProvider = DfpNativeCustomTemplateAdProvider(nativeAdIds, customTemplateId)
        // load the ads in the background
        synchronized(adManager) {
            // The task gets the manager's context and runs on the shared thread pool. The same
            // adManager lock is taken in onAdLoaded when it reads the provider.
            AsyncTaskInstrumentation.executeOnExecutor(LoadAdsTask(adManager), AsyncTask.THREAD_POOL_EXECUTOR, adManager.context)
        }
    }

    /**
     * See [NativeAdManager.AdLoadedListener.onAdLoaded]
     *
     * Called from the NativeAdManager directly.
     */
    override fun onAdLoaded(index: Int) {
        // Reads under the same lock as the request. The result is null when no provider is set or
        // getAd returns nothing, and in that case nothing is cached or emitted.
        val ad: NativeCustomTemplateAd? = synchronized(adManager) { adManager.provider?.getAd(index) }
        if (ad != null) {
            nativeAdsById[nativeAdIds[index]] = ad

            val eventBundle = Bundle()

            // store the ad unit id, which we need to identify the correct ad on the JS side
            eventBundle.putString(KEY_AD_UNIT_ID, nativeAdIds[index])

            // store the actual ad data in the bundle
            ad.availableAssetNames.forEach { key ->
                when {
                    // Text is preferred over an image for the same asset, and an asset with
                    // neither is left out. For example, a text asset "title" holding "Sale"
                    // becomes the string entry title = "Sale".
                    ad.getText(key) != null -> {
                        eventBundle.putString(key, ad.getText(key).toString())
                    }
                    ad.getImage(key) != null -> {
                        // Image assets are sent to JS as their URI string, not as image data.
                        eventBundle.putString(key, ad.getImage(key).uri.toString())
                    }
                }
            }

            // notify the JS side
            DradatroReactManager.getInstance().eventEmitter.emit("nativeAdLoaded", eventBundle)
        }
    }

    /**
     * See [NativeAdManager.AdLoadedListener.onAdLoadingError]
     *
     * Called from the NativeAdManager directly.
     */
    override fun onAdLoadingError(provider: NativeAdProvider<*>, index: Int, errorCode: Int) {
        val eventBundle = Bundle()
        // Only the ad unit id goes to JS; the error code is not included in the event.
        eventBundle.putString(KEY_AD_UNIT_ID, nativeAdIds[index])
        DradatroReactManager.getInstance().eventEmitter.emit("nativeAdLoadingError", eventBundle)
    }

    /**
     * Retrieve a (cached) ad object and apply an action within the UI thread.
     */
    private fun runWithAd(adId: String, action: (NativeCustomTemplateAd) -> Unit) {
        val ad = nativeAdsById[adId]
        if (ad != null) {
            val activity = activityProvider.activity
            // Nothing happens when the ad was never cached or no activity is available.
            activity?.runOnUiThread { action.invoke(ad) }
        }
    }

    /**
     * Called from JS to track that an advertisement has been seen on screen.
     */
    @ReactMethod
    fun adBecameVisible(adUnitId: String?) {
        // A null id is ignored, so no impression is recorded.
        adUnitId?.let {
            runWithAd(it) { ad ->
                ad.recordImpression()
                Log.d(TAG, "adBecameVisible, Tracking impression for $adUnitId")
            }
        }
    }

    /**
     * Called from JS to track that an advertisement has been clicked.
     */
    @ReactMethod
    fun adClicked(adUnitId: String?, assetName: String?) {
        // Both values are needed because performClick takes the asset name. If either is null, the
        // call is a no-op.
        if (adUnitId != null && assetName != null) {
            runWithAd(adUnitId) { ad ->
                ad.performClick(assetName)
                Log.d(TAG, "adClicked, Tracking click for $adUnitId, $assetName")
            }
        }
    }

    /**
     * Name under which React Native exposes this module.
     */
    override fun getName(): String {
        return "AdModule"
    }

}
