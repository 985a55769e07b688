/*
 * Wraps a primary action and an optional fallback, and binding rewrites only the primary action.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.LatteActionData
import com.squareup.moshi.JsonClass

/**
 * Executes a LatteAction and executes the catch LatteAction if the initial throws an exception.
 */
@JsonClass(generateAdapter = true)
data class TryAction(
    val execute: LatteActionData,
    val `catch`: LatteActionData?
) : LatteAction {

    /**
     * Only execute's inner action is processed, with its type and analytics copied as they are;
     * catch is passed through unchanged, so its bindings stay unresolved here.
     */
    override suspend fun processBindings(replacer: suspend (String) -> Any?): LatteAction =
        TryAction(
            execute = LatteActionData(
                type = execute.type,
                action = execute.action.processBindings(replacer),
                analytics = execute.analytics
            ),
            `catch` = `catch`
        )
}
