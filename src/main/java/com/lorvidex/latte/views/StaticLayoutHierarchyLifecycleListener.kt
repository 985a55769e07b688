/*
 * Lifecycle observer overriding the create, stop and destroy callbacks, each with an empty body,
 * so no lifecycle event triggers any work.
 */
package com.lorvidex.latte.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class StaticLayoutHierarchyLifecycleListener : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
