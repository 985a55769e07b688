/*
 * Relays process lifecycle events to HDCUtil. Each start launches a consent check in the given
 * scope, and resume and pause set and clear the foreground owner that the check waits for before
 * it does anything.
 */
package com.dradatro.android.hdc

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HDCAppLifecycleObserver(
    val application: Application,
    val scope: CoroutineScope,
) : DefaultLifecycleObserver {
    /**
     * Each start runs a non-forced check, which then waits until onResume has set an owner.
     */
    override fun onStart(owner: LifecycleOwner) {
        scope.launch {
            HDCUtil.handleHDCCheck(application, false)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        HDCUtil.currentLifecycleOwner.value = owner
    }

    override fun onPause(owner: LifecycleOwner) {
        // The owner is cleared only if it is still the stored one, so a different owner stored by
        // a later resume is kept.
        if (owner == HDCUtil.currentLifecycleOwner.value) {
            HDCUtil.currentLifecycleOwner.value = null
        }
    }
}
