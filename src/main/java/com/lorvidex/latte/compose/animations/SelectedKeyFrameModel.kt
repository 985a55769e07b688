/*
 * Pairs two keyframes with a progress value that blends from the first toward the second.
 */
package com.lorvidex.latte.compose.animations

import com.lorvidex.latte.models.LatteScrollKeyFrameModel

internal data class SelectedKeyFrameModel(
    val first: LatteScrollKeyFrameModel,
    val second: LatteScrollKeyFrameModel,
    val progress: Float
)
