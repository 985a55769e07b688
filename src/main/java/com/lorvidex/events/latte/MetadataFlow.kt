/*
 * Wraps a source flow so that, on each collect, every emitted event is passed through a new
 * MetadataFlowCollector that picks the metadata entry named by key.
 */
package com.lorvidex.events.latte

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MetadataFlow(val source: Flow<Any?>, val provider: EventBindingProvider, val key: String) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(MetadataFlowCollector(collector, provider, key))
    }
}
