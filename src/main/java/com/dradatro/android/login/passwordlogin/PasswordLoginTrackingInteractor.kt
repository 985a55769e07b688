/*
 * Forwards presenter tracking calls to UsageInteractionTracker, tagging interactions with a fixed
 * source of 1, and reports the forgot-password screen view.
 */
package com.dradatro.android.login.passwordlogin

import com.dradatro.android.login.tracking.UsageInteractionTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.tracking.events.ReportScreenViewEvent
import org.greenrobot.eventbus.EventBus

class PasswordLoginTrackingInteractor : PasswordLoginContract.TrackingInteractor {
    private val source = 1

    override fun trackInteraction(type: String, action: String) {
        UsageInteractionTracker.trackUsageInteraction(type, action, source)
    }

    override fun trackError(errorLabel: String) {
        UsageInteractionTracker.trackError(errorLabel)
    }

    override fun reportForgotPasswordScreenView() {
        val screenName = "forgot_password"
        // Without a tracker from TrackingProvider, neither the EventBus event nor the tracker
        // screen view is sent.
        if (TrackingProvider.getInstance().tracker != null) {
            EventBus.getDefault().post(ReportScreenViewEvent(screenName))
            UsageInteractionTracker.trackScreenView(screenName)
        }
    }
}
