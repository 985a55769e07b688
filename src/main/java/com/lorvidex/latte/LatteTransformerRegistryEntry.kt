/*
 * Pairs the transformer registry companion, used as the key, with the transformer registry taken
 * from the flow context, so lookups by that key reach the context's registry.
 */
package com.lorvidex.latte

import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.context.LatteFlowContext

public object LatteTransformerRegistryEntry : (LatteFlowContext) -> Pair<LatteTransformerRegistry.Companion, LatteTransformerRegistry> {
    override fun invoke(context: LatteFlowContext): Pair<LatteTransformerRegistry.Companion, LatteTransformerRegistry> =
        LatteTransformerRegistry to context.latteTransformerRegistry
}
