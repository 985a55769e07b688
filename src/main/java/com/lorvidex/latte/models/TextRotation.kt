/*
 * Text rotation choices, read from JSON as "none", "clockwise" or "counterclockwise".
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TextRotation {
    @Json(name = "none")
    NONE,

    @Json(name = "clockwise")
    CLOCKWISE,

    @Json(name = "counterclockwise")
    COUNTERCLOCKWISE,
}
