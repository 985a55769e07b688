/*
 * Copies each value of a flow into a MutableSharedFlow, either for as long as the collecting
 * coroutine runs or only while the shared flow has subscribers, restarting the source each time
 * subscribers reappear.
 */
package com.lorvidex.latte.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

internal suspend fun <T> Flow<T>.collectInto(
    sharedFlow: MutableSharedFlow<T>,
    collectOnlyWhenActive: Boolean,
) {
    // Only collect the source while the shared flow has subscribers
    val source = if (collectOnlyWhenActive) {
        // Counts 1, 2, 3 all map to true and distinctUntilChanged collapses them, so added
        // subscribers don't restart the source.
        object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) =
                sharedFlow.subscriptionCount
                    .collect { count -> collector.emit(count > 0) }
        }
            .distinctUntilChanged()
            .flatMapLatest { isActive -> if (isActive) this@collectInto else emptyFlow() }
    } else {
        this
    }

    source.collect { value -> sharedFlow.emit(value) }
}

/**
 * Passes false, so the launched job collects the source regardless of subscribers until the scope
 * cancels it.
 */
internal fun <T> Flow<T>.launchAndCollectInto(
    sharedFlow: MutableSharedFlow<T>,
    scope: CoroutineScope,
): Job = scope.launch { collectInto(sharedFlow, false) }
