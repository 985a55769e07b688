/*
 * Delegates a SetAction to the common handler's performSetAction and returns its result, packaged
 * as a suspending function value.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.SetAction

internal object SetActionReference :
    suspend (CommonActionHandler, SetAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: SetAction) =
        handler.performSetAction(action)
}
