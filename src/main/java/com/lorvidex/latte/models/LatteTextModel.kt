/*
 * Holds text styling attributes as optional fields and merges two instances field by field, so an
 * overriding model replaces only the values it sets.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.properties.OverridableProperty

/**
 * Every field defaults to null, so a model built with no arguments overrides nothing when it is
 * passed to merge.
 */
data class LatteTextModel(
    val text: BindableValue? = null,
    val color: BindableValue? = null,
    val size: BindableValue? = null,
    val font: BindableValue? = null,
    val spacing: BindableValue? = null,
    val align: BindableValue? = null,
    val lineHeight: BindableValue? = null,
    val strikeThrough: Boolean? = null,
    val underline: Boolean? = null,
    val transformation: TextTransformationMethod? = null,
    val maxLines: BindableValue? = null,
    val minLines: BindableValue? = null,
    val rotation: TextRotation? = null,
    val hideIfEmpty: Boolean? = null,
    val shadowColor: BindableValue? = null,
    val shadowRadius: Float? = null,
    val shadowOffsetX: Float? = null,
    val shadowOffsetY: Float? = null,
) : OverridableProperty<LatteTextModel> {
    /**
     * Each field takes the value from other when that value is non-null and otherwise keeps this
     * model's value, and a null other yields a copy of this. For example, this.size = A with
     * other.size = null gives A, while other.size = B gives B. A Boolean counts as set even when
     * it is false, so other.underline = false overrides this.underline = true.
     */
    override fun merge(other: LatteTextModel?): LatteTextModel {
        other as LatteTextModel?
        return LatteTextModel(
            text = other?.text ?: this.text,
            color = other?.color ?: this.color,
            size = other?.size ?: this.size,
            font = other?.font ?: this.font,
            spacing = other?.spacing ?: this.spacing,
            align = other?.align ?: this.align,
            lineHeight = other?.lineHeight ?: this.lineHeight,
            strikeThrough = other?.strikeThrough ?: this.strikeThrough,
            underline = other?.underline ?: this.underline,
            transformation = other?.transformation ?: this.transformation,
            maxLines = other?.maxLines ?: this.maxLines,
            minLines = other?.minLines ?: this.minLines,
            // rotation is taken from the overriding model when set
            rotation = other?.rotation ?: this.rotation,
            hideIfEmpty = other?.hideIfEmpty ?: this.hideIfEmpty,
            shadowColor = other?.shadowColor ?: this.shadowColor,
            shadowRadius = other?.shadowRadius ?: this.shadowRadius,
            shadowOffsetX = other?.shadowOffsetX ?: this.shadowOffsetX,
            shadowOffsetY = other?.shadowOffsetY ?: this.shadowOffsetY,
        )
    }
}
