/*
 * Holds a loading indicator's style and an optional bindable tint; its values can be overridden by
 * another instance through `merge`.
 */
package com.dradatro.android.latte.uicomponents

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteLoadingIndicatorModel(
    val style: LatteLoadingIndicatorStyle?,
    @Binding(id = "tint") val tint: BindableValue? = null
) : OverridableProperty<LatteLoadingIndicatorModel> {
    /**
     * Each field of `other` wins when non-null; otherwise this instance's value is kept. A null
     * `other` yields a copy of this instance.
     */
    override fun merge(other: LatteLoadingIndicatorModel?): LatteLoadingIndicatorModel {
        val model = other as LatteLoadingIndicatorModel?
        return LatteLoadingIndicatorModel(
            style = model?.style ?: style,
            tint = model?.tint ?: tint
        )
    }
}
