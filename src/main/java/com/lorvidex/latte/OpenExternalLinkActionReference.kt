/*
 * Routes an OpenExternalLinkAction to the navigation handler's openLinkInNativeBrowser and returns
 * that call's result, as a suspending function value.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.NavigationActionHandler
import com.lorvidex.latte.actions.common.OpenExternalLinkAction

internal object OpenExternalLinkActionReference :
    suspend (NavigationActionHandler, OpenExternalLinkAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: NavigationActionHandler, action: OpenExternalLinkAction) =
        handler.openLinkInNativeBrowser(action)
}
