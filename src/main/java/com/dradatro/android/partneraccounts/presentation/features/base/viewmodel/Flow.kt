/*
 * Throttles a flow so that only the first value in each time window passes. The window state lives
 * inside the flow builder, so each collector gets its own timing.
 */
package com.dradatro.android.partneraccounts.presentation.features.base.viewmodel

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes on the first value of each window and drops the following ones until [windowDuration] has passed.
 */
internal fun <T> Flow<T>.throttleFirst(windowDuration: Duration): Flow<T> = flow {
    var windowStart = System.currentTimeMillis().milliseconds
    var emitted = false

    this@throttleFirst.collect { value ->
        val timeSinceWindowStart = System.currentTimeMillis().milliseconds - windowStart
        // For example, with a 500 ms window, values arriving at 0, 200 and 600 ms pass only at 0
        // and 600. The window restarts when a value passes.
        if (timeSinceWindowStart >= windowDuration) {
            windowStart += timeSinceWindowStart
            emitted = false
        }
        // The first value always passes because emitted starts as false.
        if (!emitted) {
            windowStart = System.currentTimeMillis().milliseconds
            emit(value)
            emitted = true
        }
    }
}
