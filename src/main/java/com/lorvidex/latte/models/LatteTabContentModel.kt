package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

/**
 * represents a tab bar content
 *
 * @property tabBarId the id of the tab bar
 * @property analytics a map of analytics data
 */
@JsonClass(generateAdapter = true)
data class LatteTabContentModel(
    val tabBarId: String?,
    val analytics: Map<String, AnalyticsModel>?,
) : OverridableProperty<LatteTabContentModel> {
    // Overrides are ignored; this content is kept as it is.
    override fun merge(other: LatteTabContentModel?): LatteTabContentModel = this
}
