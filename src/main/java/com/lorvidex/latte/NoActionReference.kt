/*
 * Defines the no-op action as a suspending function that takes only the common handler.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler

internal object NoActionReference : suspend (CommonActionHandler) -> ActionHandlingResult {
    /**
     * Returns SUCCESS without calling the handler.
     */
    override suspend fun invoke(handler: CommonActionHandler) =
        ActionHandlingResult.SUCCESS
}
