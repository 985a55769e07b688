package com.dradatro.android.tracking.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.tracking.TrackingLocator
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppSessionLifecycleHandler : DefaultLifecycleObserver {

    /**
     * Set by onStop and cleared by onStart, so the resume is reported once per stop-then-start pair
     * and never on the first start.
     */
    var wasStopped = false

    val ownerState = MutableStateFlow<LifecycleOwner?>(null)
    val ownerFlow: StateFlow<LifecycleOwner?> = ownerState

    override fun onStart(owner: LifecycleOwner) {
        if (wasStopped) {
            TrackingLocator.appSessionTracker2.onAppBroughtToForeground()
            wasStopped = false
        }
        ownerState.value = owner
    }

    override fun onStop(owner: LifecycleOwner) {
        wasStopped = true

        // Clears only when this is still the published owner, so a newer owner that already ran onStart
        // stays published.
        if (owner === ownerState.value) {
            ownerState.value = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        TrackingLocator.appSessionTracker2.scope.cancel()
    }
}
