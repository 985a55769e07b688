/*
 * Maps the close action onto a suspending function that takes the navigation handler and the
 * action.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CloseAction
import com.lorvidex.latte.actions.common.NavigationActionHandler

/**
 * Handles the "Close" action by navigating back.
 */
internal object CloseActionReference :
    suspend (NavigationActionHandler, CloseAction) -> ActionHandlingResult {
    /**
     * The action value is never read, so the result depends only on the handler.
     */
    override suspend fun invoke(handler: NavigationActionHandler, action: CloseAction) =
        handler.back()
}
