package com.dradatro.android.adidascommunity.detail.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow

/** Re-emits the oldest cached value once the replay cache holds at least two values. */
suspend fun <T> emitFirstCached(sharedFlow: MutableSharedFlow<T>) {
    val replayCache = sharedFlow.replayCache
    // With zero or one cached values, there is nothing older to re-emit.
    if (replayCache.size < 2) {
        return
    }
    sharedFlow.emit(replayCache[0])
}
