/*
 * Groups a list of LatteActionData entries into one action; binding processing returns the same
 * instance and leaves the nested entries untouched.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.LatteActionData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SequenceAction(
    val actions: List<LatteActionData>
) : LatteAction {
    override suspend fun processBindings(processor: suspend (String) -> Any?) = this
}
