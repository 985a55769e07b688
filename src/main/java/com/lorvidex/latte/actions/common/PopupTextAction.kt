/*
 * Shows a piece of text; binding processing returns a copy whose text went through processBinding.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopupTextAction(
    val text: String
) : LatteAction {
    override suspend fun processBindings(processor: suspend (String) -> Any?) = copy(
        text = processBinding(processor, text),
    )
}
