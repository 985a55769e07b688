package com.dradatro.android.common.tracking

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.tracking.TrackingLocator

/**
 * Tells the app session tracker that the app has started (for a logged-in user it then reports an
 * app session to its providers). The start goes on at once; the tracking runs in the background.
 */
class AppSessionTrackingAppStartAction : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        TrackingLocator.appSessionTracker2.onAppStart()
        callback.onFinished()
    }
}
