/*
 * Configures a Lottie animation with its source, color overrides, marker range, repeat count and
 * speed, and has Moshi generate its JSON adapter.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class LatteLottieAnimationModel(
    @Binding(id = "src") val src: BindableValue? = null,
    val colors: List<LottieColor> = listOf(),
    val minMarker: String? = null,
    val maxMarker: String? = null,
    val iterations: Int = kotlin.Int.MAX_VALUE,
    val speed: Float = 1f
) : OverridableProperty<LatteLottieAnimationModel> {
    /**
     * src, minMarker and maxMarker fall back to this model's values when the argument's are null.
     * colors, iterations and speed are non-null, so any non-null model supplies them, even when
     * they are its defaults of Int.MAX_VALUE and 1f.
     */
    override fun merge(model: LatteLottieAnimationModel?): LatteLottieAnimationModel = LatteLottieAnimationModel(
        src = model?.src ?: this.src,
        colors = model?.colors ?: this.colors,
        minMarker = model?.minMarker ?: this.minMarker,
        maxMarker = model?.maxMarker ?: this.maxMarker,
        iterations = model?.iterations ?: this.iterations,
        speed = model?.speed ?: this.speed
    )
}
