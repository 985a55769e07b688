package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

/**
 * Action opening an external website in a native browser.
 *
 * @property link The URL link to the website
 * @see [LatteAction]
 */
@JsonClass(generateAdapter = true)
public data class OpenExternalLinkAction(val link: String) : LatteAction {
    /**
     * Builds a new instance with link resolved through call. The receiver keeps its unresolved
     * link.
     */
    override suspend fun processBindings(call: suspend (String) -> Any?): LatteAction =
        OpenExternalLinkAction(call.string(link))
}
