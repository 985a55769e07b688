/*
 * Forwards a named event and its string parameters unchanged to the tracker exposed by
 * RtMembership.config.
 */
package com.dradatro.android.creatorsclub.util

import com.dradatro.android.creatorsclub.RtMembership

object UsageInteractionTracker {

    fun trackEvent(name: String, params: Map<String, String>) {
        params.toString()
        RtMembership.config.trackEvent(name, params)
    }
}
