/*
 * Holds the fields shared by one parsed item and layers an override item on top of it through
 * merge. Merging keeps the receiver's children, lets the override's non-null id, type, repeater
 * and automationId win, and unions action maps. Layout properties are merged through their own
 * merge, and scroll key frames are replaced only by a non-empty override map.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteCommonItemModel(
    val id: String? = null,
    val type: String? = null,
    val children: List<LatteItemModel<*>>? = null,
    val repeater: LatteRepeaterModel? = null,
    val action: Map<String, Any?>? = null,
    @Json(name = "properties") val layoutProperties: LatteBindableProperties? = null,
    val scrollKeyFrames: Map<String, LatteScrollKeyFramesModel> = emptyMap(),
    val automationId: String? = null
) : OverridableProperty<LatteCommonItemModel> {

    override fun merge(model: LatteCommonItemModel?): LatteCommonItemModel {
        return LatteCommonItemModel(
            id = model?.id ?: id,
            type = model?.type ?: type,
            children = children,
            repeater = model?.repeater ?: repeater,
            action = if (this.action != null) {
                // The map plus keeps every receiver key and lets override keys replace matching
                // ones, so {"type":"open"} plus {"type":"none"} yields {"type":"none"}.
                model?.action?.let { this.action + it } ?: this.action
            } else {
                model?.action
            },
            layoutProperties = if (this.layoutProperties != null) {
                this.layoutProperties.merge(model?.layoutProperties)
            } else {
                model?.layoutProperties
            },
            scrollKeyFrames = model?.scrollKeyFrames?.takeIf { it.isNotEmpty() } ?: scrollKeyFrames,
            automationId = model?.automationId ?: automationId
        )
    }

    fun hasAction(): Boolean {
        // A missing "type" key reads as null, which is not "none", so any non-null map without a
        // type counts as an action.
        return action != null && action["type"] != "none"
    }
}
