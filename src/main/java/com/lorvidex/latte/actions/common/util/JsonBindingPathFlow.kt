/*
 * A cold flow that, on each collect, collects the upstream JSON and sends every value through a
 * path-resolving collector to the caller.
 */
package com.lorvidex.latte.actions.common.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JsonBindingPathFlow(
    private val upstream: Flow<Any?>,
    private val mapper: JsonBindingMapper,
    private val bindingPath: String
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(JsonBindingPathCollector(collector, mapper, bindingPath))
    }
}
