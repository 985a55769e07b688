/*
 * Answers the terms-of-service screen's questions from three constructor flags and the user
 * repository, and reports that screen to tracking. Each override passes one flag straight through,
 * except isExplicitConsentRequired, which also asks the user repo. TermsOfServicePresenter reads
 * termsAccepted directly and calls trackTermsScreen once, when it is constructed.
 */
package com.dradatro.android.login.termsofservice

import com.dradatro.android.appstart.cci.isTurkish
import com.dradatro.android.login.tracking.LoginTracker
import com.dradatro.android.login.tracking.ShowScreenInteractionData
import com.dradatro.android.user2.UserServiceLocator

class TermsOfServiceInteractor(val termsAccepted: Boolean, private val marketingOptIn: Boolean, private val skipUserCheck: Boolean) : TermsOfServiceContract.Interactor {
    private val tracker = LoginTracker()
    override fun isAcceptRequired(): Boolean {
        // Returns the marketingOptIn flag unchanged; no other state affects the result.
        return marketingOptIn
    }

    override fun isExplicitConsentRequired(): Boolean {
        // The || short-circuits, so when skipUserCheck is true the user repo is never consulted.
        return this.skipUserCheck || UserServiceLocator.getUserRepo().isTurkish()
    }

    override fun isUpdatedToSMode(): Boolean = termsAccepted

    override fun trackScreenView() = trackTermsScreen()

    fun trackTermsScreen() {
        // Posts a screen-view event first and then a screenshow usage interaction; LoginTracker
        // drops the second one when Google login is disabled.
        tracker.reportScreen("terms_of_service")
        tracker.trackUsageInteractionEvent(ShowScreenInteractionData("tos_pp"))
    }
}
