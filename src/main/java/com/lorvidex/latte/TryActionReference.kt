/*
 * Delegates a TryAction to the common handler's performTryAction and returns its result from a
 * suspending function of handler and action.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.TryAction

internal object TryActionReference :
    suspend (CommonActionHandler, TryAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: TryAction) =
        handler.performTryAction(action)
}
