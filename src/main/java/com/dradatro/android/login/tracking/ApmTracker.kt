/*
 * Sends each failure to APM in two steps. It first records a failed "User" metric under
 * metricName, then logs either the exception (once) or a named event with its descriptions.
 * LoginTracker uses this object as its default apmTracker.
 */
package com.dradatro.android.login.tracking

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription

object ApmTracker {
    fun reportException(metricName: String, eventName: String, e: Exception) {
        APMUtils.recordMetric(metricName, "User", false)
        APMUtils.logErrorOnce(eventName, e, false)
    }

    fun reportEvent(metricName: String, eventName: String, vararg eventDescription: EventDescription) {
        APMUtils.recordMetric(metricName, "User", false)
        APMUtils.logEventWithDescriptions(eventName, null, *eventDescription)
    }
}
