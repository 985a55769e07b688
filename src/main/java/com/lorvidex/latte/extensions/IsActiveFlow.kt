package com.lorvidex.latte.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharingCommand

// Emits true while sharing is started, false otherwise
internal class IsActiveFlow(private val source: Flow<SharingCommand>) : Flow<Boolean> {
    /**
     * Both STOP and STOP_AND_RESET_REPLAY_CACHE map to false.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect { command -> collector.emit(command == SharingCommand.START) }
}

// Whether the given sharing policy would keep this flow's upstream active for its subscribers
internal fun MutableSharedFlow<*>.isActiveFlow(started: SharingStarted): Flow<Boolean> =
    IsActiveFlow(started.command(subscriptionCount))
