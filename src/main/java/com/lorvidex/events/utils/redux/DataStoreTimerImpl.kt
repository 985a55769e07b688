/*
 * Runs a callback once a delay has passed since schedule, posting itself to the main looper for
 * the remainder. Pause only cancels the posted run; the start time is kept, so a later
 * checkElapsed counts from the original schedule.
 */
package com.lorvidex.events.utils.redux

import android.os.Handler
import android.os.Looper

class DataStoreTimerImpl: Runnable,
    DataStoreTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var delayMillis: Long? = null
    private var startTime: Long = 0
    private var startImmediately: Boolean? = null
    private var callback: (() -> Unit)? = null

    fun schedule(delayMillis: Long, startImmediately: Boolean, callback: () -> Unit) {
        this.delayMillis = delayMillis
        this.startImmediately = startImmediately
        this.callback = callback
        startTime = System.currentTimeMillis()
        if (this.startImmediately == true) {
            // When startImmediately is false, nothing is posted until checkElapsed is called.
            checkElapsed()
        }
    }

    override fun cancel() {
        handler.removeCallbacks(this)
    }

    override fun pause() {
        cancel()
    }

    override fun checkElapsed() {
        cancel() // ensure this timer isn't already scheduled
        val delay = delayMillis ?: return
        val timeSince = System.currentTimeMillis() - startTime
        if (timeSince >= delay) {
            this.callback?.invoke()
        } else {
            // Example: delay 5000 with 2000 elapsed posts this runnable for 3000 ms.
            handler.postDelayed(this, delay - timeSince)
        }
    }

    override fun run() {
        // Runs the callback directly rather than rechecking elapsed time.
        val callback = this.callback ?: return
        callback()
    }
}
