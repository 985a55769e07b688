/*
 * Groups optional fill and stroke colors, as bindable values, with optional fill and stroke path
 * strings.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue

data class LottieColor(
    val fillColor: BindableValue? = null,
    val strokeColor: BindableValue? = null,
    val fillPath: String? = null,
    val strokePath: String? = null,
)
