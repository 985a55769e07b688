/*
 * Lifecycle observer that sends each ON_RESUME event to one callback and each ON_DESTROY event to
 * another, passing along the owner that emitted it; every other event is ignored.
 */
package com.lorvidex.latte.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class DoOnResumedObserver(
    private val onDestroyed: (LifecycleOwner) -> Unit,
    private val onResumedCallback: (LifecycleOwner) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // This runs on every resume, not only the first, because the observer never removes
            // itself.
            Lifecycle.Event.ON_RESUME -> onResumedCallback(source)
            Lifecycle.Event.ON_DESTROY -> onDestroyed(source)
            else -> {
                // Noop
            }
        }
    }
}
