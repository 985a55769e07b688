/*
 * Supplies a fresh BoolTransformerAddition for each flow context without reading the context
 * argument.
 */
package com.lorvidex.latte

import com.lorvidex.latte.additions.transformers.BoolTransformerAddition
import com.lorvidex.latte.context.LatteFlowContext

object BoolTransformerAdditionFactory : Function1<LatteFlowContext, Any> {
    override fun invoke(context: LatteFlowContext): Any {
        return BoolTransformerAddition()
    }
}
