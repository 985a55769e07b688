/*
 * Function object for ReactInstanceHelper.onPause that passes the activity to the manager's
 * onHostPause.
 */
package com.dradatro.android.content.react

import android.app.Activity
import com.facebook.react.ReactInstanceManager

object ReactInstanceHelperOnPause : (ReactInstanceManager, Activity) -> Unit {
    override fun invoke(instanceManager: ReactInstanceManager, activity: Activity) =
            instanceManager.onHostPause(activity)
}
