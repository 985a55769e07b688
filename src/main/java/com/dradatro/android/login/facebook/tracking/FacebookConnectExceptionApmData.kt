package com.dradatro.android.login.facebook.tracking

import com.dradatro.android.login.tracking.FailureExceptionApmData

/**
 * APM data for when connecting the facebook profile failed with an exception.
 */
class FacebookConnectExceptionApmData(exception: Exception) : FailureExceptionApmData() {
    /**
     * Same flow name as the success metric and the me-call failure, so all outcomes of connecting
     * are grouped under one metric.
     */
    private val flowName = "facebook_connect"
    private val errorEventName: String = "user_facebook_connect_error"
    override val metricName = flowName
    override val eventName = errorEventName
    /**
     * The exception is returned as passed in, never wrapped.
     */
    override val exception: Exception = exception
}
