/*
 * Wraps a source flow of outcomes so collectors receive each outcome's extracted value, with the
 * filtering done by OutcomeValueFlowCollector.
 */
package com.lorvidex.events.latte

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OutcomeValueFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(OutcomeValueFlowCollector(collector))
    }
}
