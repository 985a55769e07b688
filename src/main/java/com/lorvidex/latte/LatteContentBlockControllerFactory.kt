/*
 * Builds a content block controller whose provider aggregates one provider per registered factory,
 * each built from the same context.
 */
package com.lorvidex.latte

import com.lorvidex.latte.additions.LoadingAggregator
import com.lorvidex.latte.contentblock.AggregateLatteContentBlockProvider
import com.lorvidex.latte.contentblock.LatteContentBlockController
import com.lorvidex.latte.contentblock.LatteContentBlockProviderRegistry
import com.lorvidex.latte.context.LatteFlowContext

internal object LatteContentBlockControllerFactory : (LatteFlowContext) -> LatteContentBlockController {
    override fun invoke(context: LatteFlowContext): LatteContentBlockController {
        val providers =
            LatteContentBlockProviderRegistry.providerFactories.map { factory -> factory(context) }
        val provider = AggregateLatteContentBlockProvider(providers = providers)
        // A LoadingAggregator entry must already be in context.allAdditions: a missing key makes
        // requireNotNull throw IllegalArgumentException, and a value of another type fails the
        // cast, so that addition has to be registered before this factory runs.
        return LatteContentBlockController(
            contentBlockProvider = provider,
            scope = context.coroutineScope,
            loadingAggregator = requireNotNull(context.allAdditions[LoadingAggregator::class.java]).value as LoadingAggregator,
        )
    }
}
