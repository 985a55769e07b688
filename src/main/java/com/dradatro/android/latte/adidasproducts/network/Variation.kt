/*
 * Holds one size variation of a product, with each property mapped by @Json to its snake_case JSON
 * key. Properties that are non-null and have no default (orderable, variationId, stockLevel) must
 * be present and non-null in the input. The nullable ones may be null or absent, and sizeLabel,
 * the only property with a default, may be absent.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * With generateAdapter set, Moshi uses the generated VariationJsonAdapter below rather than
 * reflection to read and write this class.
 */
@JsonClass(generateAdapter = true)
data class Variation(
        @Json(name = "size")
        val sizeLabel: String = "",
        @Json(name = "orderable")
        val orderable: Boolean,
        @Json(name = "variation_product_id")
        val variationId: String,
        @Json(name = "out_of_stock_message_header")
        val outOfStockMessageHeader: String?,
        @Json(name = "out_of_stock_message_body")
        val outOfStockMessageBody: String?,
        @Json(name = "stock_level")
        val stockLevel: Int,
        @Json(name = "low_on_stock_message")
        val stockMessage: String?,
        @Json(name = "restock_date")
        val restockDate: Date?,
        @Json(name = "original_price")
        val originalPrice: Float?,
        @Json(name = "discount_price")
        val discountPrice: Float?,
        @Json(name = "secondary_size")
        val secondarySizeLabel: String?
)
