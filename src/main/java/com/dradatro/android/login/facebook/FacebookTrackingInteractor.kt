/*
 * Sends invalid-email tracking to the core view model as an ApmTracking event, with the reason
 * under the key rt_login_fb_email_invalid_reason.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.facebook.tracking.InvalidEmailEventApmData

internal class FacebookTrackingInteractor(val coreViewModel: LoginCoreViewModel) {

    internal fun trackInvalidEmail(reason: String) {
        coreViewModel.handleEvent(
            LoginFlowEvent.ApmTracking(InvalidEmailEventApmData(listOf("rt_login_fb_email_invalid_reason" to reason)))
        )
    }
}
