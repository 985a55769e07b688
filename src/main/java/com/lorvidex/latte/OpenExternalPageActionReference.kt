/*
 * Routes an OpenExternalPageAction to the navigation handler's openExternalPage and passes back
 * its result from a suspending function of handler and action.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.NavigationActionHandler
import com.lorvidex.latte.actions.common.OpenExternalPageAction

internal object OpenExternalPageActionReference :
    suspend (NavigationActionHandler, OpenExternalPageAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: NavigationActionHandler, action: OpenExternalPageAction) =
        handler.openExternalPage(action)
}
