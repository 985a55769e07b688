/*
 * Bundles the keyframe units with a list of keyframe pairs; only code inside this module can
 * construct it.
 */
package com.lorvidex.latte.compose.animations

import com.lorvidex.latte.models.KeyframeUnits
import com.lorvidex.latte.models.LatteScrollKeyFrameModel

data class ProcessedComposeKeyFrameModel internal constructor(
    val units: KeyframeUnits,
    val zippedFrames: List<Pair<LatteScrollKeyFrameModel, LatteScrollKeyFrameModel>>
)
