/*
 * Reports one abilities fetch to the APM service under the "abilities" file as a "fetch abilities"
 * event, attaching class name, code location, success flag and, when present, the error's stack
 * trace.
 */
package com.dradatro.android.abilities

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.logging.Logger

internal object UserAbilitiesApm {
    fun reportEvent(event: AbilitiesTrackingEvent) {
        val eventFile = "abilities"
        val eventName = "fetch abilities"

        val logger = arrayListOf<EventDescription>()
        logger.add(EventDescription("rt_class_name", event.className))
        logger.add(EventDescription("rt_code_location", event.codeLocation))
        logger.add(EventDescription("rt_success", event.success))
        event.error?.let {
            // A Throwable that is not an Exception is wrapped in a new Exception before its stack
            // trace is turned into a string.
            logger.add(EventDescription("rt_error", Logger.stackTraceToString(it as? Exception ?: Exception(it))))
        }

        APMUtils.logEventWithDescriptions(eventFile, eventName, *logger.toTypedArray())
    }
}
