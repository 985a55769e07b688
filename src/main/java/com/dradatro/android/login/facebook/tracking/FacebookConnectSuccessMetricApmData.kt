package com.dradatro.android.login.facebook.tracking

import com.dradatro.android.login.tracking.MetricApmData

/**
 * APM data for when connecting the facebook profile succeeded.
 */
class FacebookConnectSuccessMetricApmData : MetricApmData() {
    /**
     * Must stay equal to the flow name used by the connect failure classes, or success and failure
     * end up in separate metrics.
     */
    override val metricName: String = "facebook_connect"
}
