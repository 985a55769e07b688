/*
 * An offer with its current and default price, duration, optional trial duration and linked
 * product, campaign and template ids.
 */
package com.dradatro.android.network.billing.data

data class OfferData(
        val id: String,
        val recurring: Boolean,
        val createdAt: Long,
        val deletedAt: Long? = null,
        val price: PriceData,
        val defaultPrice: PriceData,
        val duration: DurationData,
        val trialDuration: DurationData? = null,
        val productId: String,
        val campaignId: String,
        val offerTemplateId: String
)
