/*
 * Routes a CopyToClipboardAction to the common handler's copyToClipboardAction and returns
 * whatever result that call produces, as a suspending function value.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.CopyToClipboardAction

internal object CopyToClipboardActionReference :
    suspend (CommonActionHandler, CopyToClipboardAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: CopyToClipboardAction) =
        handler.copyToClipboardAction(action)
}
