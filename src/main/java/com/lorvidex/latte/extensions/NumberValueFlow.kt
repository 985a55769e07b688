package com.lorvidex.latte.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes a numeric flow view of values emitted by the upstream source.
 *
 * Each upstream value is converted to a [Number], null values stay `null`.
 *
 * @param source source flow to adapt.
 */
class NumberValueFlow(
    @PublishedApi internal val source: Flow<Any?>
) : Flow<Number?> {
    /**
     * Attaches the provided [collector] to the upstream source.
     *
     * Emissions are converted to numbers.
     *
     * @param collector downstream collector receiving numeric values.
     */
    override suspend fun collect(collector: FlowCollector<Number?>) {
        // Each downstream collector gets its own adapter, and every collection collects the source
        // again, so collectors share no conversion state.
        source.collect(
            collector = NumberValueCollector(
                downstream = collector
            )
        )
    }
}
