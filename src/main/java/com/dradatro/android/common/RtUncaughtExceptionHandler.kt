/*
 * Reports the first uncaught crash to New Relic, starting New Relic with crash reporting when the
 * APM config enables it and it is not yet running. Every crash is then handed on to the previously
 * installed default handler, if there is one.
 */
package com.dradatro.android.common

import android.app.Application
import android.content.Context
import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.crashes.CrashReporter
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.config.ApmConfigProvider
import com.dradatro.android.util.BuildUtil
import java.util.concurrent.atomic.AtomicBoolean

class RtUncaughtExceptionHandler(context: Application, private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    private val appContext: Context = context
    /**
     * Set on the first call and never cleared, so every later crash goes only to the default
     * handler.
     */
    private val handlingException = AtomicBoolean(false)

    override fun uncaughtException(thread: Thread, ex: Throwable?) {
        try {
            // Only the first crash starts New Relic and reports it
            if (!handlingException.getAndSet(true)) {
                // Requires the Application to implement ApmConfigProvider; otherwise the cast
                // throws.
                val apmConfig = (appContext.applicationContext as ApmConfigProvider).provideApmConfig()
                val showLogs = BuildUtil.isDebugBuild()
                if (apmConfig.isNewRelicEnabled() && !NewRelic.isStarted()) {
                    NewRelic.withApplicationToken(apmConfig.getNewRelicToken())
                            .withLoggingEnabled(showLogs)
                            .withCrashReportingEnabled(true)
                            .start(appContext)
                    APMUtils.init(appContext)
                    CrashReporter.getInstanceHandler().uncaughtException(thread, ex)
                }
            }
        } finally {
            // This runs in finally so the default handler still gets the crash if the cast or New
            // Relic startup throws.
            defaultHandler?.uncaughtException(thread, ex)
        }
    }

}
