/*
 * Passes a ScrollToElementAction to the common handler's scrollToElement and returns its result
 * from a suspending function taking handler and action.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.ScrollToElementAction

internal object ScrollToElementActionReference :
    suspend (CommonActionHandler, ScrollToElementAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: ScrollToElementAction) =
        handler.scrollToElement(action)
}
