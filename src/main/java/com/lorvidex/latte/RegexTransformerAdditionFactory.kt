/*
 * Creates a new RegexTransformerAddition for each flow context and ignores the context parameter.
 */
package com.lorvidex.latte

import com.lorvidex.latte.additions.transformers.RegexTransformerAddition
import com.lorvidex.latte.context.LatteFlowContext

object RegexTransformerAdditionFactory : Function1<LatteFlowContext, Any> {
    override fun invoke(context: LatteFlowContext): Any {
        return RegexTransformerAddition()
    }
}
