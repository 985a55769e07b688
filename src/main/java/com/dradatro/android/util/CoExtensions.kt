/*
 * Tries a suspending block up to times attempts. It swallows exceptions from every attempt but the
 * last and waits a growing delay, capped at maxDelay, between tries.
 */
package com.dradatro.android.util

import kotlinx.coroutines.delay

suspend fun <T> retry(times: Int,
    initialDelay: Long,
    maxDelay: Long,
    factor: Double,
    block: suspend () -> T): T {
    var currentDelay = initialDelay
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {

        }
        delay(currentDelay)
        // For example, 100 ms with factor 2 and a max of 300 waits 100, 200, then 300.
        currentDelay = (currentDelay * factor).toLong().let { if (it > maxDelay) maxDelay else it }
    }
    return block() // last attempt
}
