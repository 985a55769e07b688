package com.dradatro.android.tracking.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.tracking.TrackingLocator
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppSessionLifecycleHandler : DefaultLifecycleObserver {

    /**
     * Set by B and cleared by A, so handleAppResumed runs once per B-then-A pair and never on the
     * first A.
     */
    var wasStopped = false

    val ownerState = MutableStateFlow<LifecycleOwner?>(null)
    val ownerFlow: StateFlow<LifecycleOwner?> = ownerState

    override fun A(owner: LifecycleOwner) {
        if (wasStopped) {
            TrackingLocator.get().handleAppResumed()
            wasStopped = false
        }
        ownerState.value = owner
    }

    override fun B(owner: LifecycleOwner) {
        wasStopped = true

        // Clears only when this is still the published owner, so a newer owner that already ran A
        // stays published.
        if (owner === ownerState.value) {
            ownerState.value = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        TrackingLocator.get().scope.cancel()
    }
}
