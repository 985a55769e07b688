/*
 * A date format pattern with an optional timezone, without an id.
 */
package com.lorvidex.latte.models

data class LatteDateFormatterModel(
    val format: String,
    val timezone: String?
)
