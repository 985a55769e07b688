/*
 * Describes a radio control with a plain value and two bound properties, selected and color, and
 * merges an override onto a base model.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteRadioModel(
    val value: String? = null,
    @Binding(id = "selected")
    val selected: BindableValue? = null,
    @Binding(id = "color")
    val color: BindableValue? = null

) : OverridableProperty<LatteRadioModel> {

    /**
     * Builds a new instance instead of copying, so a field not listed here would reset to its
     * default. Override values win only where they are non-null.
     */
    override fun merge(model: LatteRadioModel?): LatteRadioModel {
        return LatteRadioModel(
            value = model?.value ?: value,
            selected = model?.selected ?: selected,
            color = model?.color ?: color
        )
    }
}
