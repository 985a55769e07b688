/*
 * Emits the first value, then drops every value that arrives before the period has passed since
 * the last emitted one.
 */
package com.dradatro.android.userprofile.util

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttleFirst(period: Duration): Flow<T> = flow {
    var lastTime = System.currentTimeMillis().milliseconds
    var isThrottled = false

    collect { value ->
        val currentTime = System.currentTimeMillis().milliseconds
        val timePassed = currentTime - lastTime

        // With a 500 ms period, values at 0, 100 and 600 ms emit only 0 and 600.
        if (timePassed >= period) {
            lastTime += timePassed
            isThrottled = false
        }

        if (!isThrottled) {
            lastTime = currentTime
            emit(value)
            isThrottled = true
        }
    }
}
