/*
 * Holds a block's embedded items; JSON "links" fills url and missing "items" becomes empty.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteContentBlockEmbeddedItemList(
    @Json(name = "links")
    val url: LatteContentBlockNextItem?,
    @Json(name = "items")
    val items: List<LatteData> = emptyList(),
)
