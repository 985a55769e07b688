/*
 * Creates a repeater auto-bindings addition tied to the flow context's root binding provider,
 * building a new instance on every call.
 */
package com.lorvidex.latte

import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.repeater.RepeaterAutoBindingsAddition

internal object RepeaterAutoBindingsAdditionFactory : (LatteFlowContext) -> RepeaterAutoBindingsAddition {
    override fun invoke(context: LatteFlowContext): RepeaterAutoBindingsAddition =
        RepeaterAutoBindingsAddition(rootBindingProvider = context.rootBindingProvider)
}
