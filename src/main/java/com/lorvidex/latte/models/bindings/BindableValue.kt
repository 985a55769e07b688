/*
 * Wraps a single string id for a bindable value.
 */
package com.lorvidex.latte.models.bindings

data class BindableValue(
    val id: String,
)
