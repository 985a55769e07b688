/*
 * Pairs the repeater auto-bindings companion with the addition's lazy from the flow context and
 * leaves the lazy unforced. The second element is null when getAddition returns null.
 */
package com.lorvidex.latte

import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.repeater.RepeaterAutoBindingsAddition

public object RepeaterAutoBindingsEntry : (LatteFlowContext) -> Pair<RepeaterAutoBindingsAddition.Companion, Lazy<RepeaterAutoBindingsAddition>?> {
    override fun invoke(flowContext: LatteFlowContext): Pair<RepeaterAutoBindingsAddition.Companion, Lazy<RepeaterAutoBindingsAddition>?> =
        RepeaterAutoBindingsAddition to flowContext.getAddition(RepeaterAutoBindingsAddition::class.java)
}
