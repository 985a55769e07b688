/*
 * One period of a purchase, spanning validFrom to validTo, with its iteration and optional refund
 * and chargeback times.
 */
package com.dradatro.android.network.billing.data

data class PeriodData(
        val periodType: String,
        val validFrom: Long,
        val validTo: Long,
        val purchaseDate: Long? = null,
        val refundedAt: Long? = null,
        val chargebackAt: Long? = null,
        val iteration: Int,
        val price: PriceData? = null,
        val orderId: String? = null
)
