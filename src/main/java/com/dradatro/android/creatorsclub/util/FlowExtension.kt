/*
 * Drops flow values that arrive within a window of the last emitted value, using wall-clock time;
 * the first value always passes, and each collection keeps its own timer state.
 */
package com.dradatro.android.creatorsclub.util

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttleFirst(windowDuration: Duration): Flow<T> = flow {
    var lastEmissionTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
    var isFirstInWindow = false
    collect { upstream ->
        val currentTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
        val delta = currentTime - lastEmissionTime
        // With a 300 ms window, values at 0, 100 and 350 ms are emitted, dropped and emitted,
        // because 350 ms reopens the window.
        if (delta >= windowDuration) {
            lastEmissionTime += delta
            isFirstInWindow = false
        }
        if (!isFirstInWindow) {
            lastEmissionTime = currentTime
            emit(upstream)
            isFirstInWindow = true
        }
    }
}
