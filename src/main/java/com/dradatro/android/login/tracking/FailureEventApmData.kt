/*
 * A failure reported as an event: LoginTracker sends it through ApmTracker.reportEvent, which
 * records a failed metric before it logs eventName.
 */
package com.dradatro.android.login.tracking

abstract class FailureEventApmData : ApmData() {
    abstract val metricName: String
    abstract val eventName: String
    abstract val descriptions: List<Pair<String, Any>>
}
