/*
 * Binds the phone-call action to the common action handler as a suspending function value, so a
 * caller can invoke it with any handler and action and get the handler's result.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CallPhoneAction
import com.lorvidex.latte.actions.common.CommonActionHandler

internal object CallPhoneActionReference : suspend (CommonActionHandler, CallPhoneAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: CallPhoneAction): ActionHandlingResult {
        return handler.callPhone(action)
    }
}
