package com.dradatro.android.network.billing.domain

/**
 * This is the domain object for available offers.
 */
data class Offer(
    val id: String,
    val recurring: Boolean,
    val createdAt: Long,
    val deletedAt: Long?,
    val price: Price,
    val defaultPrice: Price,
    val duration: Duration,
    val trialDuration: Duration?,
    val productId: ProductIdType,
    val campaignId: String,
    val offerTemplateId: String
)
