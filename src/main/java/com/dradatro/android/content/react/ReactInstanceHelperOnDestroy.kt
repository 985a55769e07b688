/*
 * Function object for ReactInstanceHelper.onDestroy that passes the activity to the manager's
 * onHostDestroy.
 */
package com.dradatro.android.content.react

import android.app.Activity
import com.facebook.react.ReactInstanceManager

object ReactInstanceHelperOnDestroy : (ReactInstanceManager, Activity) -> Unit {
    override fun invoke(instanceManager: ReactInstanceManager, activity: Activity) =
            instanceManager.onHostDestroy(activity)
}
