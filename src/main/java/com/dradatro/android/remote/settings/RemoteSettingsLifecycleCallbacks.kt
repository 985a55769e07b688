package com.dradatro.android.remote.settings

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dradatro.android.webservice.Webservice

/**
 * Keeps the remote settings fresh: each time the app comes to the foreground (its first started
 * activity), the app settings are fetched from the server; RtRemoteSettingsUpdateListener stores them
 * in RtRemoteSettings and announces the change. A failed fetch keeps the current values.
 */
class RemoteSettingsLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            Webservice.getAppSettings(RtRemoteSettingsAppSettingsHelper(), RtRemoteSettingsUpdateListener())
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
