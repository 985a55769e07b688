package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

/**
 * One scroll keyframe as read from the JSON: the scroll position and the raw properties that apply
 * there.
 */
@JsonClass(generateAdapter = true)
data class LatteScrollKeyFrame(
    val position: Double = 0.0,
    val properties: LatteRawProperties = LatteRawProperties(),
)
