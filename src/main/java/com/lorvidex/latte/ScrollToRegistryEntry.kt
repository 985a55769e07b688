/*
 * Creates a new scroll-to registry on each call and pairs it with the registry companion as its
 * key.
 */
package com.lorvidex.latte

import com.lorvidex.latte.compose.ScrollToRegistry
import com.lorvidex.latte.context.LatteFlowContext

public object ScrollToRegistryEntry : (LatteFlowContext) -> Pair<ScrollToRegistry.Companion, ScrollToRegistry> {
    override fun invoke(context: LatteFlowContext): Pair<ScrollToRegistry.Companion, ScrollToRegistry> =
        ScrollToRegistry to ScrollToRegistry()
}
