/*
 * Produces a fresh LoadingAggregator on each call, and the context argument is not used.
 */
package com.lorvidex.latte

import com.lorvidex.latte.additions.LoadingAggregator
import com.lorvidex.latte.context.LatteFlowContext

internal object LoadingAggregatorFactory : (LatteFlowContext) -> LoadingAggregator {
    override fun invoke(context: LatteFlowContext): LoadingAggregator = LoadingAggregator()
}
