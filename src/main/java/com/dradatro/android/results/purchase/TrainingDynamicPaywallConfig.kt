/*
 * Supplies the training app's dynamic paywall settings. The default offer is a one-year trial, six
 * months and one month, every SkuType value counts as a known SKU, and the remote JSON comes from
 * the dynamicPaywallConfig feature flag.
 */
package com.dradatro.android.results.purchase

import com.dradatro.android.dynamicpaywall.config.DynamicPaywallConfig
import com.dradatro.android.dynamicpaywall.config.Sku
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.purchase.data.SkuType

object TrainingDynamicPaywallConfig : DynamicPaywallConfig {
    override val defaultSkus: List<SkuType> get() = listOf(SkuType.TRIAL_ONE_YEAR, SkuType.SIX_MONTHS, SkuType.ONE_MONTH)

    /**
     * Nothing is cached, since each property is read fresh through its getter.
     */
    override fun refresh() {}

    override val skus: List<Sku> get() = SkuType.values().toList()

    override val remoteConfigJson: String get() = Features.dynamicPaywallConfig.value
}
