/*
 * Maps products, which may be null, and recommended_products, which defaults to an empty list when
 * the key is absent.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsEmbeded(
    val products: List<GwProductModel>?,
    @Json(name = "recommended_products") val recommendProducts: List<GwProductModel> = emptyList()
)
