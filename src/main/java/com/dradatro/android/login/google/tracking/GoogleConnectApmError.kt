/*
 * Describes a failed Google connect for APM tracking, using the success data's metric name and
 * attaching the error message as the error code.
 */
package com.dradatro.android.login.google.tracking

import com.dradatro.android.login.tracking.FailureEventApmData

internal class GoogleConnectApmError(errorMessage: String) : FailureEventApmData() {
    override val metricName = "google_connect"

    override val eventName = "user_google_connect_error"

    override val descriptions = listOf<Pair<String, Any>>("rt_user_connect_error_code" to errorMessage)
}
