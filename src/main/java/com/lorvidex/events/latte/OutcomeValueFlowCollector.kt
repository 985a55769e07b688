/*
 * Unwraps each upstream outcome into its value and forwards only values that exist.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.extensions.getOutcomeValue
import com.lorvidex.latte.displays.LatteOutcome
import kotlinx.coroutines.flow.FlowCollector

internal class OutcomeValueFlowCollector(
    val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every upstream item must be a LatteOutcome; anything else throws ClassCastException
        // here.
        val outcomeValue = (value as LatteOutcome<*>).getOutcomeValue()
        // A null outcome value is dropped rather than emitted, so downstream may see fewer items
        // than upstream.
        if (outcomeValue != null) {
            collector.emit(outcomeValue)
        }
    }
}
