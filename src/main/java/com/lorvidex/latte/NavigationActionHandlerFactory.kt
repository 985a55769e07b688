/*
 * Produces a new NavigationActionHandler on each call without reading anything from the context.
 */
package com.lorvidex.latte

import com.lorvidex.latte.actions.common.NavigationActionHandler
import com.lorvidex.latte.context.LatteFlowContext

internal object NavigationActionHandlerFactory : (LatteFlowContext) -> NavigationActionHandler {
    override fun invoke(context: LatteFlowContext): NavigationActionHandler =
        NavigationActionHandler()
}
