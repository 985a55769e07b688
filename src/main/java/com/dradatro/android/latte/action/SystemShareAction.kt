/*
 * Action holding the list of items to share, read from the JSON key "share", whose item text and
 * URLs can contain bindings.
 */
package com.dradatro.android.latte.action

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemShareAction(
    @Json(name = "share")
    val items: List<ShareAssetResponse>
) : LatteAction {
    /**
     * Returns a new action and leaves the current one unchanged. Each item's non-null text and url
     * go through processBinding one after another in list order, while null fields stay null and
     * never reach the processor.
     */
    override suspend fun processBindings(
        bindingsProcessor: suspend (input: String) -> Any?
    ): LatteAction = copy(
        items = items.map { item ->
            item.copy(
                text = item.text?.run { processBinding(bindingsProcessor, this) },
                url = item.url?.run { processBinding(bindingsProcessor, this) }
            )
        }
    )
}
