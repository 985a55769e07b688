/*
 * Moshi-mapped state condition whose JSON key "when" fills what; operator defaults to EQUAL and
 * type to STRING, while what and value are required.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteStateMatch(
    @Json(name = "when")
    val what: String,
    val operator: StateMatchOperator = StateMatchOperator.EQUAL,
    val value: Any,
    val type: RawStateMatchType = RawStateMatchType.STRING
)
