/*
 * Holds a price for Offer and Period, with amounts kept as strings and only currency and amount
 * required.
 */
package com.dradatro.android.network.billing.domain

data class Price(
    val countryCode: String?,
    val currency: String,
    val amount: String,
    val initialAmount: String?,
    val createdAt: Long?
)
