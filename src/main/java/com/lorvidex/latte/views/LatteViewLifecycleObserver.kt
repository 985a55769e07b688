/*
 * Observes an owner's lifecycle, overriding only the destroy callback, whose body is empty.
 */
package com.lorvidex.latte.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LatteViewLifecycleObserver : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
