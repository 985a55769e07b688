/*
 * LifecycleOwner backed by a private LifecycleRegistry that also observes other owners. Its start,
 * stop and destroy callbacks have empty bodies, so, unlike RespawningViewLifecycle, no member here
 * changes the registry's state.
 */
package com.lorvidex.latte.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal class ViewLifecycle : LifecycleOwner, DefaultLifecycleObserver {

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
