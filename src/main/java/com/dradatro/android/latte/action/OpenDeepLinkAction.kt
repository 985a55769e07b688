/*
 * Holds a deep link string, and processBindings returns a new action whose link has been run
 * through processBinding.
 */
package com.dradatro.android.latte.action

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenDeepLinkAction(val link: String) : LatteAction {
    override suspend fun processBindings(process: suspend (value: String) -> Any?): LatteAction {
        return OpenDeepLinkAction(link = processBinding(process, link))
    }
}
