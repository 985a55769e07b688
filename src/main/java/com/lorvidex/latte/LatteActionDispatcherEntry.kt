/*
 * Pairs the action dispatcher companion, used as the key, with the dispatcher read from the given
 * flow context's actionDispatcher property.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.LatteActionDispatcher
import com.lorvidex.latte.context.LatteFlowContext

public object LatteActionDispatcherEntry : (LatteFlowContext) -> Pair<LatteActionDispatcher.Companion, LatteActionDispatcher> {
    override fun invoke(context: LatteFlowContext): Pair<LatteActionDispatcher.Companion, LatteActionDispatcher> =
        LatteActionDispatcher to context.actionDispatcher
}
