/*
 * Maps the _links, _embedded and total JSON keys; links and embedded may be null, and total
 * defaults to 0.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GwProductsModel(
    @Json(name = "_links") val links: GwProductPaginatedLinks?,
    @Json(name = "_embedded") val embedded: ProductsEmbeded?,
    val total: Int = 0
)
