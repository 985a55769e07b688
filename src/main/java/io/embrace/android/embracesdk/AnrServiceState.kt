/*
 * Holds shared flags and timestamps for monitoring blocked threads. It also acts as a listener
 * that records whether a block is in progress before forwarding each event to its registered
 * listeners. Volatile fields and an atomic start flag let other threads read this state without
 * locks, and the copy-on-write list lets events be forwarded while listeners are being added.
 */
package io.embrace.android.embracesdk

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class AnrServiceState @JvmOverloads constructor(
    clock: Clock,
    internal val listeners: CopyOnWriteArrayList<BlockedThreadListener> = CopyOnWriteArrayList()
) : BlockedThreadListener {
    @Volatile
    var anrInProgress = false

    @JvmField
    val started = AtomicBoolean(false)

    @Volatile
    var lastTargetThreadResponseMs = clock.now()

    @Volatile
    var lastMonitorThreadResponseMs = clock.now()

    @Volatile
    var isProcessCrashing = false

    fun addListeners(listeners: List<BlockedThreadListener>) {
        // addAllAbsent skips listeners that are already registered, so adding the same one twice
        // does not duplicate its callbacks.
        this.listeners.addAllAbsent(listeners)
    }

    override fun onThreadBlocked(thread: Thread, timestamp: Long) {
        anrInProgress = true
        listeners.forEach { it.onThreadBlocked(thread, timestamp) }
    }

    override fun onThreadBlockedInterval(thread: Thread, timestamp: Long) {
        listeners.forEach { it.onThreadBlockedInterval(thread, timestamp) }
    }

    override fun onThreadUnblocked(thread: Thread, timestamp: Long) {
        anrInProgress = false
        listeners.forEach { it.onThreadUnblocked(thread, timestamp) }
    }
}
