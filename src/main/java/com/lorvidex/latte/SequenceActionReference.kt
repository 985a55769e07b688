/*
 * Delegates a SequenceAction to the common handler's performSequenceAction and returns the
 * handler's result from a suspending function value.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.SequenceAction

internal object SequenceActionReference :
    suspend (CommonActionHandler, SequenceAction) -> ActionHandlingResult {
    override suspend fun invoke(handler: CommonActionHandler, action: SequenceAction) =
        handler.performSequenceAction(action)
}
