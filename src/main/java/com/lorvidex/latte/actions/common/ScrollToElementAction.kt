/*
 * Scrolls to an element within a parent; binding processing rebuilds the action, passing only
 * element through processBinding and copying parent unchanged.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScrollToElementAction(
    val parent: String,
    val element: String
) : LatteAction {
    override suspend fun processBindings(processor: suspend (String) -> Any?) = ScrollToElementAction(
        parent = parent,
        element = processBinding(processor, element),
    )
}
