/*
 * Pairs a keyframe position with a LattePropertiesModel instead of the LatteRawProperties that
 * LatteScrollKeyFrame holds.
 */
package com.lorvidex.latte.models

data class LatteScrollKeyFrameModel(
    val position: Double,
    val properties: LattePropertiesModel
)
