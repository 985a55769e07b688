/*
 * One parsed binding: optional binding, its raw full text and transformer list.
 */
package com.lorvidex.latte.models.bindings

data class ParsedBinding(
    val binding: String?,
    val rawFullBinding: String,
    val transformers: List<Transformer>
)
