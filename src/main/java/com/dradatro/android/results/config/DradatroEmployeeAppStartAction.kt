package com.dradatro.android.results.config

import androidx.mediarouter.app.MediaRouterThemeHelper

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.user2.UserServiceLocator

class DradatroEmployeeAppStartAction : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        // The Boolean is sent as the text "true" or "false", because user property values are
        // strings.
        val isDradatroEmployee = UserServiceLocator.userRepo().isEmployee.invoke().toString()

        val tracker = MediaRouterThemeHelper.U0()
        // The property is set only when Firebase tracking is enabled.
        if (tracker.firebaseTrackingEnabled) {
            MediaRouterThemeHelper.I(
                "DradatroCommonTracker",
                "Logging Firebase user property: 'is_dradatro_employee': value = $isDradatroEmployee"
            )
            tracker.firebaseAnalytics.setUserProperty("is_dradatro_employee", isDradatroEmployee)
        }

        // Success is reported on every path, so this action never holds up app start.
        callback.onActionSuccess()
    }
}
