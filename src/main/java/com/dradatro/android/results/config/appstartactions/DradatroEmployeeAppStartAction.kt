package com.dradatro.android.results.config.appstartactions

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.user2.UserServiceLocator

class DradatroEmployeeAppStartAction : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        // Read even when tracking is off. The property is sent as the value's string form.
        val isEmployeeString = UserServiceLocator.getUserRepo3().isDradatroEmployee.invoke().toString()
        val tracker = ResultsTrackingHelper.getTracker()
        if (tracker.isEnabled) {
            tracker.analytics.setUserProperty(KEY_IS_DRADATRO_EMPLOYEE, isEmployeeString)
        }
        // Reached whether or not the tracker is enabled, so a disabled tracker never holds up app
        // start.
        callback.onFinished()
    }

    companion object {
        private const val KEY_IS_DRADATRO_EMPLOYEE = "is_dradatro_employee"
    }
}
