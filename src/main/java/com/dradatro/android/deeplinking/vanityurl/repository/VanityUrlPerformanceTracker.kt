/*
 * Measures how long a vanity URL takes to resolve and reports it to APMUtils as custom events.
 * startResolving resets the start timestamp and records a start event. finishResolving records a
 * finish event with the success flag, the milliseconds elapsed since the last start, and the URL
 * as a string. Each finish is meant to follow a start.
 */
package com.dradatro.android.deeplinking.vanityurl.repository

import android.net.Uri
import com.dradatro.android.apm.APMUtils

@Suppress("MagicNumber")
internal class VanityUrlPerformanceTracker {

    /**
     * Set at construction, so a finish called before any start measures from when the object was
     * created. For example, a start at 1000 ms followed by a finish at 1250 ms reports a resolve
     * time of 250.
     */
    private var startTimeMillis = System.currentTimeMillis()

    fun startResolving() {
        startTimeMillis = System.currentTimeMillis()
        APMUtils.recordCustomEvent(START_RESOLVING_VANITY_URL_ACTION, null, null)
    }

    fun finishResolving(success: Boolean, vanityUrl: Uri) {
        APMUtils.recordCustomEvent(
            FINISH_RESOLVING_VANITY_URL_ACTION,
            null,
            mapOf(
                RESOLVE_SUCCESS_PARAMETER to success,
                RESOLVE_TIME_PARAMETER to System.currentTimeMillis() - startTimeMillis,
                VANITY_URL_PARAMETER to vanityUrl.toString()
            )
        )
    }

    private companion object {

        const val START_RESOLVING_VANITY_URL_ACTION = "start_resolving_vanity_url"
        const val FINISH_RESOLVING_VANITY_URL_ACTION = "finish_resolving_vanity_url"

        const val RESOLVE_SUCCESS_PARAMETER = "resolve_success_vanity_url"
        const val RESOLVE_TIME_PARAMETER = "resolve_time_vanity_url"
        const val VANITY_URL_PARAMETER = "vanity_url"
    }
}
