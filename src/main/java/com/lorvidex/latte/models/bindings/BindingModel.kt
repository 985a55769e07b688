/*
 * Holds parsed binding tokens plus the string they came from, if any.
 */
package com.lorvidex.latte.models.bindings

data class BindingModel(
    val tokens: List<ParsedBinding>,
    val originalString: String?
)
