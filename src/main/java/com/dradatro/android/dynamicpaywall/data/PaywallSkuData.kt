/*
 * Holds the ordered SKUs to show, with an optional highlighted one.
 */
package com.dradatro.android.dynamicpaywall.data

import androidx.annotation.Keep
import com.dradatro.android.dynamicpaywall.config.Sku

@Keep
data class PaywallSkuData(val skus: List<Sku>, val highlightSku: Sku?)
