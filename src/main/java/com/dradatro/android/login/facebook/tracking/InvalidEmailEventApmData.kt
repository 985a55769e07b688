package com.dradatro.android.login.facebook.tracking

import com.dradatro.android.login.tracking.EventApmData

/**
 * APM data for the event when an attempt to login via FB was not successful, because
 * the retrieved email address was not valid.
 * @param params The parameters describing the event
 */
class InvalidEmailEventApmData(val params: List<Pair<String, Any>>) : EventApmData() {
    /**
     * Plain event with no metric name, so it is recorded on its own and not tied to the connect
     * flow.
     */
    override val eventName = "login_facebook_email_invalid"
    /**
     * Returned unchanged; callers decide which pairs describe the rejected email.
     */
    override val descriptions: List<Pair<String, Any>> = params
}
