/*
 * Holds a subpage link, a PageTransition defaulting to SHOW and a replace flag defaulting to
 * false.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.pages.PageTransition
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenSubpageAction(
    val link: String,
    val transition: PageTransition = PageTransition.SHOW,
    val replace: Boolean = false,
) : LatteAction {

    override suspend fun processBindings(process: suspend (String) -> Any?): LatteAction {
        // Only link goes through processBinding, and the other fields are copied; the cast throws
        // ClassCastException if the processed value is not a String.
        return OpenSubpageAction(
            link = processBinding(process, link) as String,
            transition = transition,
            replace = replace,
        )
    }
}
