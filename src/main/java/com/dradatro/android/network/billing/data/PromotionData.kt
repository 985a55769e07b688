/*
 * Pairs a legacy promotion code id with a campaign name.
 */
package com.dradatro.android.network.billing.data

data class PromotionData(
    val legacyPromotionCodeId: Int,
    val promotionCampaignName: String
)
