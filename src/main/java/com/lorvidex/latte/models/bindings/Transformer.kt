/*
 * A named transformer paired with its typed argument list.
 */
package com.lorvidex.latte.models.bindings

data class Transformer(
    val name: String,
    val arguments: List<TransformerArgument<*>>
)
