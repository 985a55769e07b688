/*
 * Product variants, each carrying an optional badge text and color. ComingSoon adds a required
 * release date and DailyDeals an optional campaign name, so any when over this type must handle
 * all three.
 */
package com.dradatro.android.latte.adidasproducts.domain

import java.util.Date

sealed class ProductType {
    data class Normal(
        val badgeText: String?,
        val badgeColor: String?
    ) : ProductType()

    data class ComingSoon(
        val releaseDate: Date,
        val badgeText: String?,
        val badgeColor: String?
    ) : ProductType()

    data class DailyDeals(
        val badgeText: String?,
        val badgeColor: String?,
        val dailyDealCampaign: String?
    ) : ProductType()
}
