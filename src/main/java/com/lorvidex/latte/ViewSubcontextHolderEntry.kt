/*
 * Creates a new view subcontext holder on each call and pairs it with the holder companion, which
 * serves as its key.
 */
package com.lorvidex.latte

import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.context.ViewSubcontextHolder

public object ViewSubcontextHolderEntry : (LatteFlowContext) -> Pair<ViewSubcontextHolder.Companion, ViewSubcontextHolder> {
    override fun invoke(context: LatteFlowContext): Pair<ViewSubcontextHolder.Companion, ViewSubcontextHolder> =
        ViewSubcontextHolder to ViewSubcontextHolder()
}
