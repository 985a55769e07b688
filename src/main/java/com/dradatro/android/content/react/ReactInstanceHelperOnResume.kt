/*
 * Resume is a class rather than an object because each instance carries the back-button handler
 * that onHostResume receives along with the activity.
 */
package com.dradatro.android.content.react

import android.app.Activity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

class ReactInstanceHelperOnResume(private val backBtnHandler: DefaultHardwareBackBtnHandler) :
        (ReactInstanceManager, Activity) -> Unit {
    override fun invoke(instanceManager: ReactInstanceManager, activity: Activity) =
            instanceManager.onHostResume(activity, backBtnHandler)
}
