/*
 * Returns the same DateBindings value for every context and ignores the context itself.
 */
package com.lorvidex.latte

import com.lorvidex.latte.bindings.common.DateBindings
import com.lorvidex.latte.context.LatteFlowContext

object DateBindingsFactory : Function1<LatteFlowContext, Any> {
    override fun invoke(context: LatteFlowContext): Any {
        return DateBindings
    }
}
