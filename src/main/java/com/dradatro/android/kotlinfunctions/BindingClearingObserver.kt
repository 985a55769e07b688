/*
 * Lifecycle observer that clears the delegate's cached binding when the lifecycle reaches
 * onDestroy, so the next read builds a new one.
 */
package com.dradatro.android.kotlinfunctions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class BindingClearingObserver(
    private val delegate: FragmentViewBindingDelegate<*>
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        delegate.binding = null
    }
}
