/*
 * Collecting this flow yields one flag per upstream value, false only for "none", and repeated
 * flags are not filtered.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NoneFilteredFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val filteredCollector = NoneFilteredCollector<Any?>(collector)
        upstream.collect(filteredCollector)
    }
}
