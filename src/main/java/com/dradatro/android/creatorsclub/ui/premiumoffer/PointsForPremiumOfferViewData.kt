/*
 * Immutable values shown for a premium offer: points price, membership name, duration and
 * navigation flag.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

public data class PointsForPremiumOfferViewData(
    val offerPriceInPoints: Long,
    val membershipName: String,
    val offerDurationInMonths: Int,
    val shouldNavigateToClaimOffer: Boolean,
)
