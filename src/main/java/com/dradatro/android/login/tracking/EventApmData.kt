/*
 * APM data logged as a plain event: LoginTracker.reportEvent turns each descriptions pair into an
 * EventDescription and records no metric.
 */
package com.dradatro.android.login.tracking

abstract class EventApmData : ApmData() {
    abstract val eventName: String
    abstract val descriptions: List<Pair<String, Any>>
}
