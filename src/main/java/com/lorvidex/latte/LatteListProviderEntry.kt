/*
 * A module-internal entry that pairs the list provider companion, used as the key, with the root
 * list provider held by the flow context.
 */
package com.lorvidex.latte

import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.repeater.providers.LatteListProvider

internal object LatteListProviderEntry : (LatteFlowContext) -> Pair<LatteListProvider.Companion, LatteListProvider> {
    override fun invoke(context: LatteFlowContext): Pair<LatteListProvider.Companion, LatteListProvider> =
        LatteListProvider to context.rootListProvider
}
