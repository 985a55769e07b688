/*
 * Drives a periodic tick with start, interval, enable switch and pause.
 */
package com.lorvidex.events.utils.redux

interface PollingMechanism {
    fun start()
    fun setInterval(interval: Int)
    fun setEnabled(enabled: Boolean)
    fun pause()
}
