/*
 * Stores a name and a value; binding processing returns a copy with both strings passed through
 * processBinding, name first and then value.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetAction(
    val name: String,
    val value: String
) : LatteAction {
    override suspend fun processBindings(processor: suspend (String) -> Any?) = copy(
        name = processBinding(processor, name),
        value = processBinding(processor, value)
    )
}
