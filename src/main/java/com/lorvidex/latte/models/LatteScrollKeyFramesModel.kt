package com.lorvidex.latte.models

/**
 * Frames here are LatteScrollKeyFrameModel, not the LatteScrollKeyFrame read from JSON.
 */
data class LatteScrollKeyFramesModel(
    val type: KeyframeUnits,
    val frames: List<LatteScrollKeyFrameModel>
)
