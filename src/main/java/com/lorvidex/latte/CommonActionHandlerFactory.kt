/*
 * Builds a CommonActionHandler for a flow from the context's root binding provider and transformer
 * registry.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.context.LatteFlowContext

internal object CommonActionHandlerFactory : (LatteFlowContext) -> CommonActionHandler {
    /**
     * Each call creates a new handler, and nothing is cached between calls.
     */
    override fun invoke(context: LatteFlowContext): CommonActionHandler = CommonActionHandler(
        globalBindingProvider = context.rootBindingProvider,
        transformerRegistry = context.latteTransformerRegistry,
    )
}
