/*
 * Builds a new ComponentBindingAddition for each flow context. It wires in that context's
 * coroutine scope and root binding provider along with the imported dispatcher.
 */
package com.lorvidex.latte

import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.util.dispatcher

object ComponentBindingAdditionFactory : Function1<LatteFlowContext, Any> {
    override fun invoke(context: LatteFlowContext): Any {
        return ComponentBindingAddition(
            context.coroutineScope,
            dispatcher,
            context.rootBindingProvider,
        )
    }
}
