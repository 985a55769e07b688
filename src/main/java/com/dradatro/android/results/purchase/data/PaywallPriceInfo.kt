/*
 * Bundles a SKU's subscription-period price texts with its store id and SkuType.
 */
package com.dradatro.android.results.purchase.data

import com.dradatro.android.common.paywall.PriceTextsHelper

data class PaywallPriceInfo(
    val subscriptionPeriod: PriceTextsHelper.PriceToSubscriptionPeriodPrice,
    val sku: String,
    val skuType: SkuType,
)
