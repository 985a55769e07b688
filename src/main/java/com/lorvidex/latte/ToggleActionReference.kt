/*
 * Delegates a ToggleAction to the common handler's performToggleAction and returns that result as
 * a suspending function value.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.ToggleAction

internal object ToggleActionReference :
    suspend (CommonActionHandler, ToggleAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: ToggleAction) =
        handler.performToggleAction(action)
}
