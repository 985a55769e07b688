/*
 * Loads Google Mobile Ads native custom-template ads for a list of placements one at a time,
 * storing each result at its placement's index. loadAds resets the result array, adds language
 * targeting and starts a chain at index 0. In sendAdRequest, each success or failure requests the
 * next index, so loads run in placement order rather than in parallel. getAd reads the array. A
 * new loadAds call replaces the array, which stops any chain still writing to the old one.
 */
package com.dradatro.android.content.react.managers.ads

import android.content.Context
import android.os.Build
import com.dradatro.android.common.util.debug.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import java.util.Locale

class DfpNativeCustomTemplateAdProvider(placementIds: Array<String>, private val customTemplateId: String) : NativeAdProvider<NativeCustomTemplateAd>(placementIds) {

    /**
     * One slot per placement id; a slot is null until its ad loads, and the whole array is null
     * before the first load.
     */
    private var ads: Array<NativeCustomTemplateAd?>? = null

    override fun loadAds(context: Context, adLoadedListener: NativeAdManager.AdLoadedListener?) {
        try {
            ads = arrayOfNulls(placementIds.size)

            val builder = PublisherAdRequest.Builder()

            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale
            }
            val language = locale.language
            var value = language.lowercase()
            // Only an exact match adds the suffix: zh_TW gives "zh-Hant", while zh_HK gives plain
            // "zh".
            if (locale == Locale.TRADITIONAL_CHINESE) {
                value += "-Hant"
            }
            builder.addCustomTargeting("Language", value)
            builder.addCustomTargeting("SupportsiAd", false.toString())

            sendAdRequest(context, 0, builder.build(), adLoadedListener)
        } catch (e: Exception) {
            Log.e("NativeAdProvider", "advertiseInternally", e)
        }
    }

    override fun getAd(index: Int): NativeCustomTemplateAd? {
        val ads = this.ads ?: return null
        // Negative or out-of-range indexes return null instead of throwing.
        if (index >= ads.size || index < 0) return null
        return ads[index]
    }

    private fun sendAdRequest(
        context: Context,
        index: Int,
        request: PublisherAdRequest?,
        adLoadedListener: NativeAdManager.AdLoadedListener?
    ) {
        // Captures the array this chain writes to, so its callbacks can detect that a newer load
        // has replaced it.
        val chainAds = ads
        val builder = AdLoader.Builder(context, placementIds[index])
        builder.forCustomTemplateAd(
            customTemplateId,
            { customAd: NativeCustomTemplateAd? ->
                chainAds?.takeIf { it === ads }?.let {
                    // A later load replaces the array, and then this chain stops here.
                    if (index < it.size && index >= 0) {
                        it[index] = customAd
                        adLoadedListener?.onAdLoaded(index)
                        val newIndex = index + 1
                        if (newIndex < it.size) {
                            sendAdRequest(context, newIndex, request, adLoadedListener)
                        }
                    }
                }
            },
            { _: NativeCustomTemplateAd?, _: String? -> }).withNativeAdOptions(
            NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(true)
                .build()
        ).withAdListener(object : AdListener() {
            // Advances only while this chain's array is still current, as the success path does.
            override fun onAdFailedToLoad(errorCode: Int) {
                // On failure, continue with the next ad
                adLoadedListener?.onAdLoadingError(this@DfpNativeCustomTemplateAdProvider, index, errorCode)

                val newIndex = index + 1
                if (chainAds === ads && newIndex < ads?.size ?: 0)
                    sendAdRequest(context, newIndex, request, adLoadedListener)
            }
        })
            .build()
            .loadAd(request)
    }

    companion object
}
