package com.dradatro.android.network.billing.domain

/**
 * common info across different Purchase periods
 * It can be used with [Purchase]
 */
data class Period(
    val periodType: PeriodType,
    val validFrom: Long,
    val validTo: Long,
    val purchaseDate: Long?,
    val refundedAt: Long?,
    val chargebackAt: Long?,
    val iteration: Int,
    val price: Price?,
    val orderId: String?
)
