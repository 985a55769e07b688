package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

/**
 * A null widgetId on the other model never clears this one, and merge(null) returns an equal copy.
 */
@JsonClass(generateAdapter = true)
internal data class LatteWidgetComponentModel(
    val widgetId: String? = null
) : OverridableProperty<LatteWidgetComponentModel> {

    // Values set on [other] take precedence over the values of this model.
    override fun merge(other: LatteWidgetComponentModel?): LatteWidgetComponentModel =
        LatteWidgetComponentModel(widgetId = other?.widgetId ?: widgetId)
}
