package com.dradatro.android.login.facebook.tracking

import com.dradatro.android.login.tracking.FailureEventApmData

/**
 * APM data for the event when loading the facebook me call failed.
 * @param params The parameters describing the failure
 */
class FacebookMeEventApmData(val params: List<Pair<String, Any>>) : FailureEventApmData() {
    /**
     * Shares flow and event names with the connect exception data, so a failed me call is reported
     * as a connect error.
     */
    private val flowName = "facebook_connect"
    private val errorEventName: String = "user_facebook_connect_error"
    override val metricName = flowName
    override val eventName = errorEventName
    /**
     * The pairs are handed on as given, in order; an empty list sends no descriptions.
     */
    override val descriptions: List<Pair<String, Any>> = params
}
