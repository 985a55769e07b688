/*
 * Holds a promotion's SKUs with its start and end times converted at UTC.
 */
package com.dradatro.android.dynamicpaywall.data

import androidx.annotation.Keep
import java.time.LocalDateTime

@Keep
data class PaywallPromotionData(val skuData: PaywallSkuData, val start: LocalDateTime, val end: LocalDateTime)
