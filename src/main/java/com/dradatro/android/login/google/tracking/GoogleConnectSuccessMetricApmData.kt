/*
 * Marks a successful Google connect as an APM metric named google_connect.
 */
package com.dradatro.android.login.google.tracking

import com.dradatro.android.login.tracking.MetricApmData

internal class GoogleConnectSuccessMetricApmData : MetricApmData() {
    override val metricName = "google_connect"
}
