package com.dradatro.android.login.tracking

/**
 * Recorded as a successful "User" metric with no event.
 */
sealed class MetricApmData : ApmData() {
    abstract val metricName: String
}
