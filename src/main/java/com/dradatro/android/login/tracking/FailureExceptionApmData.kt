/*
 * A failure that carries an exception: LoginTracker passes it to ApmTracker.reportException, which
 * records a failed metric and logs the exception once.
 */
package com.dradatro.android.login.tracking

abstract class FailureExceptionApmData : ApmData() {
    abstract val metricName: String
    abstract val eventName: String
    abstract val exception: Exception
}
