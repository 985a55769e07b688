package com.dradatro.android.results.config

import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.user2.UserServiceLocator

class DradatroEmployeeAppStartAction : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        // The Boolean is sent as the text "true" or "false", because user property values are
        // strings.
        val isDradatroEmployee = UserServiceLocator.userRepo().isEmployee.invoke().toString()

        // The property is set only when Firebase tracking is enabled (as the app's tracker does:
        // its switch and its analytics instance are these two).
        if (ProjectConfiguration.getInstance<ProjectConfiguration>().isFirebaseEnabled) {
            Log.i(
                "DradatroCommonTracker",
                "Logging Firebase user property: 'is_dradatro_employee': value = $isDradatroEmployee"
            )
            FirebaseAnalytics.getInstance(RtApplication.getInstance())
                .setUserProperty("is_dradatro_employee", isDradatroEmployee)
        }

        // Success is reported on every path, so this action never holds up app start.
        callback.onActionSuccess()
    }
}
