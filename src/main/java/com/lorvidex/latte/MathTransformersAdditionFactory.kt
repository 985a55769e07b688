/*
 * Creates a new MathTransformersAddition for every flow context without reading anything from the
 * context.
 */
package com.lorvidex.latte

import com.lorvidex.latte.additions.transformers.MathTransformersAddition
import com.lorvidex.latte.context.LatteFlowContext

object MathTransformersAdditionFactory : Function1<LatteFlowContext, Any> {
    override fun invoke(context: LatteFlowContext): Any {
        return MathTransformersAddition()
    }
}
