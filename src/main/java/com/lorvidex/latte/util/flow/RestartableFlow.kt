package com.lorvidex.latte.util.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Decorator [Flow] type that re-collects the source flow from the start whenever
 * [restartCount] changes.
 */
internal class RestartableFlow<T> internal constructor(private val flow: Flow<T>) : Flow<T> {

    internal val restartCount = MutableStateFlow(0)

    override suspend fun collect(collector: FlowCollector<T>) {
        // Each distinct restartCount value cancels the current source collection and starts a new
        // one from the beginning.
        restartCount.flatMapLatest { flow }.collect(collector)
    }
}
