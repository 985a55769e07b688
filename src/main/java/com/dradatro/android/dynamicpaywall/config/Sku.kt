/*
 * An SKU ID plus a priority; resolveHighlightSku treats the lowest priority value as the top SKU.
 */
package com.dradatro.android.dynamicpaywall.config

interface Sku {

    val skuId: String

    val priority: Int
}
