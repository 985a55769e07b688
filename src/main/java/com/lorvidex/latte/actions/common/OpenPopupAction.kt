/*
 * Holds a popup name, a waitForClose flag defaulting to true and a data map. processBindings
 * passes popup through processBinding and each String value in data through process, leaving
 * values of other types unchanged.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OpenPopupAction(
    val popup: String,
    val waitForClose: Boolean = true,
    val data: Map<String, Any?> = emptyMap(),
) : LatteAction {

    override suspend fun processBindings(process: suspend (String) -> Any?): LatteAction {
        return OpenPopupAction(
            popup = processBinding(process, popup) as String,
            waitForClose = waitForClose,
            data = data.mapValues { (_, value) -> if (value is String) process(value) else value },
        )
    }
}
