/*
 * Resolved paywall setup; activeSku returns the promotion's SKUs whenever a promotion passed
 * validation, and the defaults otherwise.
 */
package com.dradatro.android.dynamicpaywall.data

import androidx.annotation.Keep

@Keep
data class PaywallData(
    val skuData: PaywallSkuData,
    val appStartFrequency: Int = 0,
    val postActivityFrequency: Int = 0,
    val promotion: PaywallPromotionData? = null
) {
    fun activeSku() = if (promotion == null) skuData else promotion.skuData
}
