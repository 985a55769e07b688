package com.dradatro.android.network.billing.domain

/**
 * common info across different units of measure
 * It can be used with [Offer]
 */
data class Duration(
    val amount: Int,
    val unit: DurationType
)
