/*
 * Comparison operators for state matching, keyed in JSON by short names such as "eq", "lte" and
 * "ne"; "matchesRegex" selects MATCHES_REGEX.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class StateMatchOperator {

    @Json(name = "eq")
    EQUAL,

    @Json(name = "lt")
    LESS_THAN,

    @Json(name = "gt")
    GREATER_THAN,

    @Json(name = "gte")
    GREATER_THAN_OR_EQUAL,

    @Json(name = "lte")
    LESS_THAN_OR_EQUAL,

    @Json(name = "ne")
    NOT_EQUAL,

    @Json(name = "matchesRegex")
    MATCHES_REGEX,
}
