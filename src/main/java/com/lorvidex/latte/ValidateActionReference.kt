/*
 * Delegates a ValidateAction to the common handler's performValidateAction and returns its result
 * as a suspending function value.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.ValidateAction

internal object ValidateActionReference : suspend (CommonActionHandler, ValidateAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: ValidateAction): ActionHandlingResult {
        return handler.performValidateAction(action)
    }
}
