/*
 * Keyframe unit kinds, written in JSON as the lowercase names given by @Json.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class KeyframeUnits {
    @Json(name = "absolute")
    ABSOLUTE,

    @Json(name = "relative")
    RELATIVE
}
