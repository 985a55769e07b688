/*
 * Describes text styling. Most style fields are BindableValue entries tagged with a Binding id,
 * and the rest are plain values read directly from JSON. The JSON key lineThrough fills
 * strikeThrough, and every field is nullable, so an absent key leaves its field null.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this model's adapter from the constructor parameters, and each Binding id
 * matches its property name.
 */
@JsonClass(generateAdapter = true)
data class LatteText(
    @param:Binding(id = "text")
    val text: BindableValue?,

    @param:Binding(id = "color")
    val color: BindableValue?,

    @param:Binding(id = "size")
    val size: BindableValue?,

    @param:Binding(id = "font")
    val font: BindableValue?,

    @param:Binding(id = "spacing")
    val spacing: BindableValue?,

    @param:Binding(id = "align")
    val align: BindableValue?,

    @param:Binding(id = "lineHeight")
    val lineHeight: BindableValue?,

    @Json(name = "lineThrough")
    val strikeThrough: Boolean?,

    val underline: Boolean?,

    val transform: TextTransformationMethod?,

    @param:Binding(id = "maxLines")
    val maxLines: BindableValue?,

    @param:Binding(id = "minLines")
    val minLines: BindableValue?,

    val rotation: TextRotation?,

    val hideIfEmpty: Boolean?,

    @param:Binding(id = "shadowColor")
    val shadowColor: BindableValue?,

    val shadowRadius: Float?,

    val shadowOffsetX: Float?,

    val shadowOffsetY: Float?
)
