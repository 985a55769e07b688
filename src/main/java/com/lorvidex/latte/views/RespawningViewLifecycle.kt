/*
 * Mirrors a screen lifecycle into its own registry: start and stop set STARTED and CREATED, and
 * destroy detaches from screenLifecycle and moves to DESTROYED.
 */
package com.lorvidex.latte.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal class RespawningViewLifecycle(
    internal val screenLifecycle: Lifecycle,
) : LifecycleOwner, DefaultLifecycleObserver {

    internal val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    override fun onDestroy(owner: LifecycleOwner) {
        screenLifecycle.removeObserver(this)
        // The guard is needed because a registry still INITIALIZED cannot move straight to
        // DESTROYED.
        if (registry.currentState >= Lifecycle.State.CREATED) {
            registry.currentState = Lifecycle.State.DESTROYED
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        registry.currentState = Lifecycle.State.STARTED
    }

    override fun onStop(owner: LifecycleOwner) {
        registry.currentState = Lifecycle.State.CREATED
    }
}
