/*
 * Holds a list of prefix strings as a JSON-serializable action; processBindings returns a new
 * action with each prefix passed through processBinding.
 */
package com.lorvidex.latte.additions.storage

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadAction(
    val prefix: List<String>
) : LatteAction {

    override suspend fun processBindings(processor: suspend (String) -> Any?): LatteAction =
        UploadAction(
            prefix = prefix.map { processBinding(processor, it) },
        )
}
