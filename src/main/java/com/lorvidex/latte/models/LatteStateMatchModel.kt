/*
 * Resolved state match holding the when-value as a ParsedBinding and a StateMatchType instead of
 * RawStateMatchType.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.ParsedBinding

data class LatteStateMatchModel(
    val whatBinding: ParsedBinding,
    val operator: StateMatchOperator,
    val value: Any,
    val type: StateMatchType
)
