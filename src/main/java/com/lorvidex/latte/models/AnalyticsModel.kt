package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

/**
 * An analytics event.
 * @property eventName The name of the analytics event to emit
 */
@JsonClass(generateAdapter = true)
data class AnalyticsModel(
    val eventName: String?,
    val screenName: String?,
    val screenType: String?,
    val attributes: Map<String, String>? = emptyMap()
)
