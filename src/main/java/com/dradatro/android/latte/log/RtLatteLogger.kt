/*
 * Sends only errors to APMUtils; warning, info and debug calls format their text and then discard
 * it. The instance logError formats the message with its arguments and hands it to the companion's
 * static logError, which sends one "latte_error" event under "latte".
 */
package com.dradatro.android.latte.log

import com.lorvidex.latte.config.LatteLogger
import com.dradatro.android.apm.APMUtils

class RtLatteLogger : LatteLogger {

    override fun logError(message: String, exception: Exception, vararg args: Any?) {
        // String.format throws if the pattern and arguments do not match, so a bad pattern fails
        // here before anything is reported.
        Companion.logError(String.format(message, *args), exception)
    }

    // Formatted but not reported.
    override fun logWarning(message: String, vararg args: Any?) {
        String.format(message, *args)
    }

    // Formatted but not reported.
    override fun logInfo(message: String, vararg args: Any?) {
        String.format(message, *args)
    }

    override fun logDebug(message: String, vararg args: Any?) {
        // Formatted but not reported.
        String.format(message, *args)
    }

    companion object {

        @JvmStatic
        fun logError(s: String, e: Exception?) {
            APMUtils.logErrorEvent(
                "latte",
                "latte_error",
                buildMap<String, String> {
                    put("message", s)
                    // With a null exception the event carries only the message key, without
                    // exception class or stack trace.
                    if (e != null) {
                        put("exception", e::class.java.name)
                        put("stacktrace", e.stackTraceToString())
                    }
                },
            )
        }
    }
}
