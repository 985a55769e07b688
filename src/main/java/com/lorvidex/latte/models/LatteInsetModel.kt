/*
 * Describes which edge an inset applies to, with the JSON names mapped to the enum constants.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class LatteInsetModel(
    val edge: Edge
) : OverridableProperty<LatteInsetModel> {
    /**
     * Because edge is non-null, any non-null model replaces it outright, and only a null model
     * keeps this edge.
     */
    override fun merge(model: LatteInsetModel?): LatteInsetModel = LatteInsetModel(
        edge = model?.edge ?: this.edge,
    )

    @com.squareup.moshi.JsonClass(generateAdapter = false)
    enum class Edge {
        @com.squareup.moshi.Json(name = "top") TOP,
        @com.squareup.moshi.Json(name = "bottom") BOTTOM,
        @com.squareup.moshi.Json(name = "statusBar") STATUS_BAR
    }
}
