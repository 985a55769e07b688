/*
 * Holds a price: currency and amount required, other fields optional.
 */
package com.dradatro.android.network.billing.data

data class PriceData(
    val countryCode: String? = null,
    val currency: String,
    val amount: String,
    val initialAmount: String? = null,
    val createdAt: Long? = null
)
