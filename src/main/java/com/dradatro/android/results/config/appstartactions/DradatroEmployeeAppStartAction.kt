/*
 * At app start, records whether the signed-in user is an employee as a Firebase Analytics user
 * property, but only when the project configuration has Firebase enabled. It then reports the
 * action as finished.
 */
package com.dradatro.android.results.config.appstartactions

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.user2.UserServiceLocator

class DradatroEmployeeAppStartAction : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        // The value is turned into text because setUserProperty takes a string.
        val isEmployeeString = UserServiceLocator.getUserRepo3().isDradatroEmployee.invoke().toString()
        // The results tracker's Firebase switch and instance (DradatroCommonTracker keeps both private).
        if (ProjectConfiguration.getInstance<ProjectConfiguration>().isFirebaseEnabled) {
            FirebaseAnalytics.getInstance(RtApplication.getInstance()).setUserProperty(KEY_IS_DRADATRO_EMPLOYEE, isEmployeeString)
        }
        // The callback fires whether or not the property was set.
        callback.onFinished()
    }

    companion object {
        private const val KEY_IS_DRADATRO_EMPLOYEE = "is_dradatro_employee"
    }
}
