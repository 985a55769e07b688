/*
 * Pairs the component binding addition companion, used as the key, with the addition read from the
 * flow context. Reading value forces its lazy, and the result is null when getAddition returns
 * null.
 */
package com.lorvidex.latte

import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.context.LatteFlowContext

public object ComponentBindingAdditionEntry : (LatteFlowContext) -> Pair<ComponentBindingAddition.Companion, ComponentBindingAddition?> {
    override fun invoke(flowContext: LatteFlowContext): Pair<ComponentBindingAddition.Companion, ComponentBindingAddition?> =
        ComponentBindingAddition to flowContext.getAddition(ComponentBindingAddition::class.java)?.value
}
