/*
 * Wraps the previous default handler and hands every uncaught exception straight to it.
 */
package com.dradatro.android.results.features.devsettings

class LoggingUncaughtExceptionHandler(
    @JvmField val defaultHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        defaultHandler.uncaughtException(t, e)
    }
}
