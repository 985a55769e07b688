package com.lorvidex.latte.extensions

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// StateFlow with a fixed value: emits it once, then suspends until cancelled
internal class StateFlowOf<T>(private val element: T) : StateFlow<T> {
    override val value: T get() = element
    override val replayCache: List<T> get() = listOf(element)
    /**
     * Returning Nothing keeps the StateFlow contract that collection never completes normally.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        collector.emit(element)
        // Suspend indefinitely without emitting any more values
        awaitCancellation()
    }
}

internal fun <T> stateFlowOf(element: T): StateFlow<T> = StateFlowOf(element)
