/*
 * Action with a link and an inclusive flag that defaults to false; only the link goes through
 * binding.
 */
package com.lorvidex.latte.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClearToAction(
    val link: String,
    val inclusive: Boolean = false
) : LatteAction {
    override suspend fun processBindings(action: suspend (String) -> Any?): ClearToAction {
        // A binding that resolves to null gives an empty link, not null.
        val linkFromBinding = action.string(link)
        return copy(link = linkFromBinding)
    }
}
