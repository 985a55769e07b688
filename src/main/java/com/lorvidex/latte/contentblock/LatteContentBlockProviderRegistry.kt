/*
 * Holds a mutable list of factories, each building a ContentBlockProvider from a LatteFlowContext.
 */
package com.lorvidex.latte.contentblock

import com.lorvidex.latte.context.LatteFlowContext

public object LatteContentBlockProviderRegistry {
    internal val providerFactories =
        mutableListOf<(flowContext: LatteFlowContext) -> ContentBlockProvider>()
}
