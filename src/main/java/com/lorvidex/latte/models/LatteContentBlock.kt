/*
 * Describes a content block with nullable id, embedded items and url, whose two reloading flags
 * default to true.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteContentBlock(
    val id: String?,
    @Json(name = "embedded")
    val embedded: LatteContentBlockEmbeddedItemList?,
    @Json(name = "url")
    val url: String?,
    val extendsPageLoading: Boolean = true,
    val extendsPageReloading: Boolean = true,
)
