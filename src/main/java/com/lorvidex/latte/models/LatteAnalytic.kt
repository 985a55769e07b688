/*
 * Moshi-serializable analytics record whose four fields may all be null; attributes has no default
 * here.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteAnalytic(
    val eventName: String?,
    val screenName: String?,
    val screenType: String?,
    val attributes: Map<String, String>?
)
