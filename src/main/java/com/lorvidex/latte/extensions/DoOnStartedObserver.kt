/*
 * Lifecycle observer that sends each ON_START event to one callback and each ON_DESTROY event to
 * another, passing along the emitting owner; every other event is ignored.
 */
package com.lorvidex.latte.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class DoOnStartedObserver(
    private val onDestroyed: (LifecycleOwner) -> Unit,
    private val onStartCallback: (LifecycleOwner) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // This fires on every start, including restarts after a stop, because the observer
            // stays registered.
            Lifecycle.Event.ON_START -> onStartCallback(source)
            Lifecycle.Event.ON_DESTROY -> onDestroyed(source)
            else -> {
                // Noop
            }
        }
    }
}
