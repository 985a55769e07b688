/*
 * Pairs the bindings provider companion, used as the key, with the root binding provider read from
 * the flow context. It is visible only inside this module.
 */
package com.lorvidex.latte

import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.context.LatteFlowContext

internal object LatteBindingsProviderEntry : (LatteFlowContext) -> Pair<LatteBindingsProvider.Companion, LatteBindingsProvider> {
    override fun invoke(context: LatteFlowContext): Pair<LatteBindingsProvider.Companion, LatteBindingsProvider> =
        LatteBindingsProvider to context.rootBindingProvider
}
