/*
 * Data action pairing a name with a value that binding may replace.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToggleAction(val name: String, val value: Any) : LatteAction {

    override suspend fun processBindings(replacer: suspend (String) -> Any?): LatteAction {
        // Only strings are replaced; a null replacement becomes an empty string.
        return ToggleAction(name, if (value is String) replacer(value) ?: "" else value)
    }
}
