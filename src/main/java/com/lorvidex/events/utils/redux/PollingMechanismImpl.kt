/*
 * Posts one onTick to the main looper once polling is both started and enabled. Delays are in
 * seconds, and time since enabling is subtracted. The scheduled flag blocks further posts until
 * setInterval changes something, polling is disabled, or pause runs.
 */
package com.lorvidex.events.utils.redux

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.Random
import kotlin.math.max

class PollingMechanismImpl(
    private var baseDelay: Int,
    private var jitter: Int,
    private val onTick: () -> Unit
) : PollingMechanism {
    private var enabled = false
    private var started = false
    private var scheduled = false
    private var enabledAtMillis: Long = 0
    private val handler = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
    private val tickRunnable = Runnable { onTick() }
    override fun start() {
        started = true
        if (enabled && !scheduled) {
            val interval = if (jitter > 0) {
                // Jitter adds 0 to jitter-1 seconds: base 30, jitter 10 gives 30 to 39.
                baseDelay + Random().nextInt(jitter)
            } else {
                baseDelay
            }
            handler.value.removeCallbacksAndMessages(null)

            // Integer division drops partial seconds; enabled 12 s ago with interval 30 posts
            // after 18 s, and the delay never goes below zero.
            val sinceEnabledSeconds = (SystemClock.elapsedRealtime() - enabledAtMillis) / 1_000
            val delaySeconds = max(0L, interval - sinceEnabledSeconds)

            handler.value.postDelayed(tickRunnable, delaySeconds * 1_000)
            scheduled = true
        }
    }

    override fun setInterval(interval: Int) {
        // Clears the pending tick but does not repost it; start or enabling must follow.
        if (baseDelay != interval || jitter != 0) {
            scheduled = false
            handler.value.removeCallbacksAndMessages(null)

            baseDelay = interval
            jitter = 0
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled) {
            enabledAtMillis = SystemClock.elapsedRealtime()
            if (started) {
                start()
            }
        } else {
            scheduled = false
            handler.value.removeCallbacksAndMessages(null)
        }
    }

    override fun pause() {
        started = false
        scheduled = false
        handler.value.removeCallbacksAndMessages(null)
    }
}
