/*
 * Sealed argument kinds for a transformer: a number, or a string tagged as either Binding or
 * String, told apart by subtype.
 */
package com.lorvidex.latte.models.bindings

sealed class TransformerArgument<T> {
    abstract val value: T

    data class Number(
        override val value: kotlin.Number
    ): TransformerArgument<kotlin.Number>()

    data class Binding(
        override val value: kotlin.String
    ): TransformerArgument<kotlin.String>()

    data class String(
        override val value: kotlin.String
    ): TransformerArgument<kotlin.String>()
}
