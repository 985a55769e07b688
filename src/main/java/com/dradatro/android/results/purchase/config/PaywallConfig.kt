/*
 * Finds the paywall SKU with the smallest priority and returns it only if it is a SkuType.
 */
package com.dradatro.android.results.purchase.config

import com.dradatro.android.dynamicpaywall.data.PaywallSkuData
import com.dradatro.android.results.purchase.data.SkuType

class PaywallConfig(val skuData: PaywallSkuData) {

    fun findSkuWithLowestMonths(): SkuType? {
        val lowestPriority = skuData.skus.map { it.priority }.minOrNull()
        // Ties go to the first match, and an empty SKU list gives null.
        return skuData.skus.find { it.priority == lowestPriority } as? SkuType
    }
}
