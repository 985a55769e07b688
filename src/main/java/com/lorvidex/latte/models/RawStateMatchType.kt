/*
 * Match types as named in JSON input; the "regex" name reads as REGEX_DEPRECATED, and the other
 * four map to their matching constants.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RawStateMatchType {
    @Json(name = "number")
    NUMBER,

    @Json(name = "string")
    STRING,

    @Json(name = "regex")
    REGEX_DEPRECATED,

    @Json(name = "datetime")
    DATE_TIME,

    @Json(name = "version")
    VERSION,
}
