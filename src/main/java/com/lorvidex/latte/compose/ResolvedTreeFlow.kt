/*
 * Flow wrapper that routes each collection of the source through a ResolvedTreeCollector, so every
 * list reaching the collector has duplicate item ids cleared.
 */
package com.lorvidex.latte.compose

import com.lorvidex.latte.models.properties.BaseOverridableProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResolvedTreeFlow(
    private val source: @JvmSuppressWildcards Flow<List<ResolvedLatteItemModel<BaseOverridableProperty>>>,
) : Flow<List<ResolvedLatteItemModel<BaseOverridableProperty>>> {

    override suspend fun collect(collector: FlowCollector<List<ResolvedLatteItemModel<BaseOverridableProperty>>>) =
        source.collect(
            ResolvedTreeCollector(
                collector = collector
            )
        )

}
