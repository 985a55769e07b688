package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

/**
 * Action that copies the given value to the clipboard.
 *
 * @param value - The text that should be copied.
 */
@JsonClass(generateAdapter = true)
data class CopyToClipboardAction(
    val value: String
) : LatteAction {
    /**
     * Resolves value through the binding callback into a new instance; this one is never modified.
     */
    override suspend fun processBindings(callback: suspend (String) -> Any?): CopyToClipboardAction =
        CopyToClipboardAction(value = callback.string(value))
}
