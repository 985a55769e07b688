/*
 * Creates a new DateTransformersAddition on each call and does not use the flow context passed in.
 */
package com.lorvidex.latte

import com.lorvidex.latte.additions.transformers.DateTransformersAddition
import com.lorvidex.latte.context.LatteFlowContext

object DateTransformersAdditionFactory : Function1<LatteFlowContext, Any> {
    override fun invoke(context: LatteFlowContext): Any {
        return DateTransformersAddition()
    }
}
