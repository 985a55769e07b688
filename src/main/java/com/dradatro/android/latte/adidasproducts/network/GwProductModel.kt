/*
 * Describes one product decoded from JSON. Each property is tied by @Json to its snake_case key.
 * _links, _embedded, model_number, product_id and product_name are the only non-nullable
 * properties without a default.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * partialResponse is the single property with a default (true). GwProductModelJsonAdapter applies
 * that default only when partial_response is missing from the payload. Reordering or adding
 * properties changes that adapter's constructor lookup and argument list.
 */
@JsonClass(generateAdapter = true)
data class GwProductModel(
    @Json(name = "_links")
    val links: GwProductLinks,

    @Json(name = "_embedded")
    val embedded: ProductEmbedded,

    @Json(name = "model_number")
    val modelNumber: String,

    @Json(name = "product_id")
    val productId: String,

    @Json(name = "product_name")
    val productName: String,

    @Json(name = "product_full_name")
    val fullName: String?,

    @Json(name = "subtitle")
    val subTitle: String?,

    @Json(name = "original_price")
    val originalPrice: Float?,

    @Json(name = "discount_price")
    val discountPrice: Float?,

    @Json(name = "display_currency")
    val displayCurrency: String?,

    @Json(name = "orderable")
    val orderable: Boolean?,

    @Json(name = "color_name")
    val colorName: String?,

    @Json(name = "partial_response")
    val partialResponse: Boolean = true,

    @Json(name = "badge_text")
    val badgeText: String?,

    @Json(name = "badge_color")
    val badgeColor: String?,

    @Json(name = "coming_soon_date")
    val comingSoonDate: Date?,

    @Json(name = "daily_deal_campaign")
    val dailyDealCampaign: DailyDealCampaign?,

    @Json(name = "original_color")
    val originalColor: String?,

    @Json(name = "discount_percentage_text")
    val discountText: String?,

    @Json(name = "is_hype")
    val isHype: Boolean?
)
