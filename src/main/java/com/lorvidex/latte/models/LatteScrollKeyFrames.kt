/*
 * Moshi-mapped keyframe list with its unit type; type defaults to RELATIVE and frames to an empty
 * list.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteScrollKeyFrames(
    val type: KeyframeUnits = KeyframeUnits.RELATIVE,
    val frames: List<LatteScrollKeyFrame> = emptyList()
)
