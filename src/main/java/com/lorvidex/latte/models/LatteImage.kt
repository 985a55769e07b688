/*
 * Image settings decoded by a generated Moshi adapter; src and tint are bindable values tagged
 * with their Binding ids, and the other fields are plain.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteImage(
    @Binding("src")
    val src: BindableValue?,
    val objectFit: String?,
    @Binding("tint")
    val tint: BindableValue?,
    val hideIfEmpty: Boolean?,
    val mirrorInRtl: Boolean?
)
