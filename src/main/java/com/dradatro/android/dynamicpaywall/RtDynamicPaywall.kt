/*
 * Builds the paywall's SKU setup from local defaults, overlaid with a remote JSON config parsed by
 * Gson. Construction calls loadPaywallData, which refreshes the config and passes the local data
 * to applyRemoteConfig. That step validates the default SKUs, clamps frequencies, resolves
 * highlights and keeps a promotion only while its timeframe is current. Both rejections and
 * exceptions yield the local data. The resulting frequencies seed a PaywallSettingsHelper over
 * SettingsPreferences.
 */
package com.dradatro.android.dynamicpaywall

import android.app.Application
import com.google.gson.Gson
import com.dradatro.android.dynamicpaywall.config.DynamicPaywallConfig
import com.dradatro.android.dynamicpaywall.data.JsonPaywallData
import com.dradatro.android.dynamicpaywall.data.PaywallData
import com.dradatro.android.dynamicpaywall.data.PaywallPromotionData
import com.dradatro.android.dynamicpaywall.data.PaywallSkuData
import com.dradatro.android.dynamicpaywall.data.resolveSkus
import com.dradatro.android.dynamicpaywall.preferences.PaywallSettingsHelper
import com.dradatro.android.dynamicpaywall.preferences.SettingsPreferences
import com.dradatro.android.results.purchase.data.SkuType
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class RtDynamicPaywall(
    val config: DynamicPaywallConfig,
    val gson: Gson,
    application: Application
) {

    val settingsHelper: PaywallSettingsHelper

    /**
     * Runs during construction; config and gson are constructor properties, so they are already
     * set when loadPaywallData uses them.
     */
    init {
        val paywallData = loadPaywallData()
        val prefs = SettingsPreferences(application)
        settingsHelper = PaywallSettingsHelper(prefs, paywallData.appStartFrequency, paywallData.postActivityFrequency)
    }

    fun applyRemoteConfig(data: PaywallData): PaywallData {
        val remoteConfigJson = config.remoteConfigJson

        val configData: JsonPaywallData? = gson.fromJson(remoteConfigJson, JsonPaywallData::class.java)
        // Remote data is used only if it parses and names exactly three default SKUs, each a
        // distinct ID in config.skus; otherwise the input data comes back untouched.
        if (configData == null || configData.defaultSkus.size != 3 || !config.containsAllSkus(configData.defaultSkus)) {
            return data
        }

        configData.appStartFrequency = if (configData.appStartFrequency < 0) 0 else configData.appStartFrequency
        configData.postActivityFrequency = if (configData.postActivityFrequency < 0) 0 else configData.postActivityFrequency
        configData.highlightSku = resolveHighlightSku(configData.defaultSkus, config, configData.highlightSku)

        // A promotion with null or empty skus is dropped; otherwise it is edited in place and kept
        // only if every check below passes.
        configData.promotion = configData.promotion?.takeIf { promotion ->
            promotion.skus.isNullOrEmpty().not()
        }?.let { promotion ->
            promotion.skus = promotion.skus.take(3) //cap skus to 3
            // This check runs after truncation, so entries beyond the third never cause rejection,
            // but a duplicate or unknown ID among the first three does.
            if (config.containsAllSkus(promotion.skus).not()) {
                return@let null
            }

            //only highlight sku if > 1 sku in promotion
            promotion.highlightSku = when {
                promotion.highlightSku.isEmpty() || promotion.skus.size == 1 -> ""
                else -> {
                    //check that highlightSku actually exists
                    when (config.skus.map { it.skuId }.contains(promotion.highlightSku)) {
                        true -> resolveHighlightSku(promotion.skus, config, promotion.highlightSku)
                        false -> ""
                    }
                }
            }

            // The promotion is kept only while now lies strictly between start and end, all
            // compared as epoch seconds; now is LocalDateTime.now() converted at UTC offset.
            if (promotion.timeframe.start < promotion.timeframe.end
                && promotion.timeframe.start < LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
                && promotion.timeframe.end > LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
            ) {
                promotion
            } else {
                null
            }
        }

        // SKU order follows defaultSkus; an empty or unknown highlight ID matches nothing, which
        // gives a null highlightSku.
        val skuData = PaywallSkuData(configData.defaultSkus.resolveSkus(config),
            config.skus.find { it.skuId == configData.highlightSku })

        return PaywallData(
            skuData,
            configData.appStartFrequency,
            configData.postActivityFrequency,
            configData.promotion?.let { promotion ->
                PaywallPromotionData(
                    PaywallSkuData(promotion.skus.resolveSkus(config), config.skus.find { it.skuId == promotion.highlightSku }),
                    LocalDateTime.ofInstant(Instant.ofEpochSecond(promotion.timeframe.start), ZoneOffset.UTC),
                    LocalDateTime.ofInstant(Instant.ofEpochSecond(promotion.timeframe.end), ZoneOffset.UTC)
                )
            }
        )
    }

    fun loadPaywallData(): PaywallData {
        val defaultSkus = config.defaultSkus
        // defaultSkus is read before refresh(), so the local fallback uses the list as it was
        // before refreshing.
        config.refresh()
        val paywallSkuData = PaywallSkuData(defaultSkus, SkuType.TRIAL_ONE_YEAR)
        val localPaywallData = PaywallData(paywallSkuData)
        // Any exception, including a Gson parse error, yields the local data.
        return try {
            applyRemoteConfig(localPaywallData)
        } catch (e: Exception) {
            localPaywallData
        }
    }

    companion object {
        /**
         * Clears the suggestion when it is the SKU with the lowest priority value among skus. With
         * A at priority 1 and B at 2, suggesting A returns "" and suggesting B returns B.
         */
        fun resolveHighlightSku(
            skus: List<String>,
            config: DynamicPaywallConfig,
            highlightSkuSuggestion: String
        ): String {
            //no highlight if the suggestion already is the sku with the lowest priority value among the given skus
            val highestPrioritySku = config.skus.filter { skus.contains(it.skuId) }.minByOrNull { it.priority }
            return if (highlightSkuSuggestion == highestPrioritySku?.skuId) "" else highlightSkuSuggestion
        }

        fun DynamicPaywallConfig.containsAllSkus(skus: List<String>): Boolean {
            // Fails on duplicates as well as unknown IDs, so [a, a, b] fails even if a and b both
            // exist.
            return skus.distinct().size == skus.size && this.skus.map { it.skuId }.containsAll(skus)
        }
    }

}
