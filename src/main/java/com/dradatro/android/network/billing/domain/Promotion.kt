package com.dradatro.android.network.billing.domain

/**
 * common info across different promotion
 * It can be used with [Purchase]
 */
data class Promotion(
    val legacyPromotionCodeId: Int,
    val promotionCampaignName: String
)
