/*
 * Wraps scroll keyframes in a model that Moshi can serialize; merge keeps this instance and
 * ignores other, including null.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteAlignAnimatorModel(
    val scrollKeyFrames: LatteScrollKeyFramesModel,
) : OverridableProperty<LatteAlignAnimatorModel> {
    override fun merge(other: LatteAlignAnimatorModel?): LatteAlignAnimatorModel {
        other as LatteAlignAnimatorModel?
        return this
    }
}
