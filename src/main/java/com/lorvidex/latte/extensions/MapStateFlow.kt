/*
 * Exposes a transformed view of a StateFlow; each read of value or replayCache reruns transform on
 * the source's current value instead of caching it.
 */
package com.lorvidex.latte.extensions

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// .map equivalent for StateFlow, so it retains a .value method
internal class MapStateFlow<T, R>(
    private val source: StateFlow<T>,
    private val transform: (T) -> R,
) : StateFlow<R> {
    override val value: R get() = transform(source.value)
    override val replayCache: List<R> get() = listOf(value)
    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        // distinctUntilChanged skips consecutive equal results, e.g. with transform { it / 10 },
        // source values 11 then 12 emit 1 once.
        source.map(transform).distinctUntilChanged().collect(collector)
        throw IllegalStateException("This method should never end")
    }
}

internal fun <T, R> StateFlow<T>.mapStateFlow(transform: (T) -> R): StateFlow<R> = MapStateFlow(this, transform)
