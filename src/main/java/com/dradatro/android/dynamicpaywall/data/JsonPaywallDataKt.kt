/*
 * Maps SKU IDs to config Sku objects in input order; IDs missing from config.skus are silently
 * skipped, while duplicates are kept.
 */
@file:JvmName("JsonPaywallDataKt")

package com.dradatro.android.dynamicpaywall.data

import com.dradatro.android.dynamicpaywall.config.DynamicPaywallConfig
import com.dradatro.android.dynamicpaywall.config.Sku

fun List<String>.resolveSkus(config: DynamicPaywallConfig): ArrayList<Sku> {
    val skus = ArrayList<Sku>()
    this.forEach { skuId ->
        config.skus.find { it.skuId == skuId }?.let {
            skus.add(it)
        }
    }
    return skus
}
