package com.dradatro.android.apm

import android.content.Context
import com.newrelic.agent.android.crash.CrashReporter
import java.lang.Thread.UncaughtExceptionHandler
import java.util.concurrent.atomic.AtomicBoolean

internal class RtUncaughtExceptionHandler(
    context: Context,
    handler: UncaughtExceptionHandler?
) : UncaughtExceptionHandler {
    private val appContext: Context
    private val defaultHandler: UncaughtExceptionHandler?
    private val handlingException = AtomicBoolean(false)

    init {
        appContext = context
        defaultHandler = handler
    }

    /**
     * The flag is never reset, so only the first exception is handled. Later ones return without
     * reaching the previous handler.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Prevents re-entrant calls to the handler which may occur when attempting to recover from an uncaught exception.
        if (handlingException.getAndSet(true)) {
            return
        }

        // First run intended handlers.
        try {
            // Returning here still runs the finally block, so the previous handler still gets the
            // exception.
            if (!RtNewRelic.startNewRelic(appContext)) {
                return
            }

            APMUtils.refreshConfig()

            val crashHandler = CrashReporter.getUncaughtExceptionHandler()
            crashHandler.uncaughtException(thread, throwable)
            // Holds this thread for one second before the previous handler runs.
            Thread.sleep(1000)

        } finally {
            // Always hand the exception on to the previous handler
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }
}
