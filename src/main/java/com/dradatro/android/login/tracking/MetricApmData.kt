/*
 * Success metric only: LoginTracker.reportEvent records a successful "User" metric under
 * metricName and logs no event.
 */
package com.dradatro.android.login.tracking

abstract class MetricApmData : ApmData() {
    abstract val metricName: String
}
