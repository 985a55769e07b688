/*
 * Forwards host pause, resume and destroy calls to a React instance manager. Each call is wrapped
 * in a function object and run by runSafely. A null manager or activity skips the call, and any
 * Throwable it throws is logged to APM instead of propagating to the activity's lifecycle
 * callback.
 */
package com.dradatro.android.content.react

import android.app.Activity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.dradatro.android.apm.APMUtils

object ReactInstanceHelper {
    fun onPause(instanceManager: ReactInstanceManager?, activity: Activity?) {
        runSafely(instanceManager, activity, ReactInstanceHelperOnPause)
    }

    fun onResume(instanceManager: ReactInstanceManager?, activity: Activity?, backBtnHandler: DefaultHardwareBackBtnHandler) {
        runSafely(instanceManager, activity, ReactInstanceHelperOnResume(backBtnHandler))
    }

    fun onDestroy(instanceManager: ReactInstanceManager?, activity: Activity?) {
        runSafely(instanceManager, activity, ReactInstanceHelperOnDestroy)
    }

    fun runSafely(
            instanceManager: ReactInstanceManager?,
            activity: Activity?,
            function: (ReactInstanceManager, Activity) -> Unit
    ) {
        // If either argument is null, the call is skipped silently and nothing is logged.
        if (instanceManager != null && activity != null) {
            try {
                function.invoke(instanceManager, activity)
            } catch (catastrophicError: Throwable) {
                // Catching Throwable covers Errors as well as exceptions, all under one APM tag.
                APMUtils.logErrorOnce(
                        "ReactInstanceManagerUIException",
                        catastrophicError,
                        false
                )
            }
        }
    }
}
