/*
 * Defines the logging contract that EventsLog forwards to, with variadic extra fields or context.
 */
package com.lorvidex.events.utils

interface EventsLogger {
    fun logError(message: String?, throwable: Exception?, vararg fields: Any?)
    fun log(tag: String?, vararg context: Any?)
}
