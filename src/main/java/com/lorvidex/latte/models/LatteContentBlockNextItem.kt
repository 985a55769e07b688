/*
 * Holds the required next-page string read from the JSON key next.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteContentBlockNextItem(
    @Json(name = "next") val next: String,
)
