/*
 * Holds image settings whose merge overlays another model field by field.
 */
package com.lorvidex.latte.models

import androidx.compose.ui.layout.ContentScale
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.properties.OverridableProperty

data class LatteImageModel(
    val url: BindableValue? = null,
    val scaleType: ContentScale? = null,
    val hideIfNoUrl: Boolean? = null,
    val tint: BindableValue? = null,
    val mirrorInRtl: Boolean? = null
) : OverridableProperty<LatteImageModel> {
    /**
     * Each non-null field of model wins, otherwise this one's value is kept, and a null model
     * gives an equal copy; for example, a model with url set and tint null keeps this tint.
     */
    override fun merge(model: LatteImageModel?): LatteImageModel = LatteImageModel(
        url = model?.url ?: this.url,
        scaleType = model?.scaleType ?: this.scaleType,
        hideIfNoUrl = model?.hideIfNoUrl ?: this.hideIfNoUrl,
        tint = model?.tint ?: this.tint,
        mirrorInRtl = model?.mirrorInRtl ?: this.mirrorInRtl
    )
}
