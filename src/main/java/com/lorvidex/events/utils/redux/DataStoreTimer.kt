/*
 * Controls a deferred callback: recheck its deadline, cancel, pause.
 */
package com.lorvidex.events.utils.redux

interface DataStoreTimer {
    fun checkElapsed()
    fun cancel()
    fun pause()
}
