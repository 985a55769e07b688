/*
 * Text case transformations, read from JSON as "lowercase", "uppercase" or "none".
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TextTransformationMethod {
    @Json(name = "lowercase")
    LOWERCASE,

    @Json(name = "uppercase")
    UPPERCASE,

    @Json(name = "none")
    NONE,
}
