/*
 * Tracks the most recently created activity as an observable StateFlow, and is meant to be
 * registered as application activity lifecycle callbacks. Creating an activity publishes it.
 * Destroying that same activity clears the value to null, while destroying any other activity
 * leaves it unchanged.
 */
package com.dradatro.android.common.ui.activities.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ActiveActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private val currentActivityState: MutableStateFlow<Activity?> = MutableStateFlow(null)

    /**
     * Read-only view of the mutable state, so collectors cannot change it.
     */
    val currentActivity: StateFlow<Activity?>
        get() = currentActivityState

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivityState.value = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Uses an identity check so that an older activity destroyed after a newer one was created
        // does not clear the newer one.
        if (activity === currentActivityState.value) {
            currentActivityState.value = null
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit
}
