/*
 * Forwards log calls to a swappable EventsLogger. While logger is null, every call is dropped
 * without output.
 */
package com.lorvidex.events.utils

object EventsLog : EventsLogger {

    var logger: EventsLogger? = null

    override fun logError(message: String?, throwable: Exception?, vararg fields: Any?) {
        logger?.logError(message, throwable, *fields)
    }

    override fun log(tag: String?, vararg context: Any?) {
        logger?.log(tag, *context)
    }
}
