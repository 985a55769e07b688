/*
 * A date format entry keyed by id; Moshi generates its JSON adapter.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteDateFormatter(
    val id: String,
    val format: String,
    val timezone: String?
)
