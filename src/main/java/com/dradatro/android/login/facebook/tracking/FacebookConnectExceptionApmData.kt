package com.dradatro.android.login.facebook.tracking

import com.dradatro.android.login.tracking.FailureExceptionApmData

/**
 * APM data for when connecting the facebook profile failed with an exception.
 */
class FacebookConnectExceptionApmData(private val exception: Exception) : FailureExceptionApmData() {
    /**
     * Same flow name as the success metric and the me-call failure, so all outcomes of connecting
     * are grouped under one metric.
     */
    private val flowName = "facebook_connect"
    private val errorEventName: String = "user_facebook_connect_error"
    override fun getMetricName() = flowName
    override fun getEventName() = errorEventName
    /**
     * The exception is returned as passed in, never wrapped.
     */
    override fun getException(): Exception = exception
}
