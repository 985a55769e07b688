/*
 * Forwards a PopupTextAction to the common handler's displayPopupText and returns its result,
 * exposed as a suspending function value.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.PopupTextAction

internal object PopupTextActionReference :
    suspend (CommonActionHandler, PopupTextAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: PopupTextAction) =
        handler.displayPopupText(action)
}
