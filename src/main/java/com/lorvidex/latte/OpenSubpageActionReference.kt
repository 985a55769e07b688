/*
 * Sends an OpenSubpageAction to the navigation handler's openSubPage, and the suspending function
 * returns whatever result the handler reports.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.NavigationActionHandler
import com.lorvidex.latte.actions.common.OpenSubpageAction

internal object OpenSubpageActionReference :
    suspend (NavigationActionHandler, OpenSubpageAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: NavigationActionHandler, action: OpenSubpageAction) =
        handler.openSubPage(action)
}
