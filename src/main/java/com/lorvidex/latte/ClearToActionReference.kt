/*
 * Routes a ClearToAction to the navigation handler's clearTo, exposing it as a suspending function
 * of handler and action that returns the handler's result.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.ClearToAction
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.NavigationActionHandler

internal object ClearToActionReference :
    suspend (NavigationActionHandler, ClearToAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: NavigationActionHandler, action: ClearToAction) =
        handler.clearTo(action)
}
