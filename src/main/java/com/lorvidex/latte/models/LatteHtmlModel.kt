/*
 * Holds an optional bindable html value. merge returns a new instance that takes the other model's
 * html, but keeps this one's if other or its html is null.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteHtmlModel(
    @Binding("html")
    val html: BindableValue? = null
) : OverridableProperty<LatteHtmlModel> {
    override fun merge(other: LatteHtmlModel?): LatteHtmlModel {
        val oLatteHtmlModel = other as LatteHtmlModel?
        return LatteHtmlModel(
            html = oLatteHtmlModel?.html ?: html
        )
    }
}
