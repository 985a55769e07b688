/*
 * Wraps a source flow of events so that, on each collect, a new VoucherMetadataFlowCollector maps
 * every event to the voucher metadata entry named by key.
 */
package com.lorvidex.events.latte

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VoucherMetadataFlow(
    private val source: Flow<Any?>,
    private val provider: EventBindingProvider,
    private val key: String,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(VoucherMetadataFlowCollector(collector, provider, key))
    }
}
