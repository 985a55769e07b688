/*
 * Implements the events logger interface by sending formatted errors, with exception details, to
 * APM under the global_events category.
 */
package com.dradatro.android.globalevents.log

import com.lorvidex.events.utils.EventsLogger
import com.dradatro.android.apm.APMUtils

class RtGlobalEventsLogger : EventsLogger {

    override fun logError(format: String?, exception: Exception?, vararg args: Any?) {
        // A null format becomes an empty string before the varargs are applied.
        val message = String.format(format.orEmpty(), *args)
        val attrs = mutableMapOf<String, Any?>("message" to message)
        // With no exception, the exception and stacktrace entries are both null.
        attrs["exception"] = exception?.javaClass?.name
        attrs["stacktrace"] = exception?.stackTraceToString()
        APMUtils.logErrorEvent("global_events", "global_events_error", attrs)
    }

    override fun log(format: String?, vararg args: Any?) {
        String.format(format.orEmpty(), *args)
    }
}
