/*
 * Starts the New Relic agent at most once per process, and only when the app's APM config reports
 * debug mode. After starting, it turns off interaction tracing and tags the session with package,
 * version, platform and branch attributes. The application context must implement
 * ApmConfigProvider, or the cast throws. The Boolean result tells callers such as
 * RtUncaughtExceptionHandler whether this call did the start, so they can skip crash reporting
 * when it did not.
 */
package com.dradatro.android.apm

import android.content.Context
import android.content.pm.PackageManager
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.dradatro.android.apm.config.ApmConfigHelper
import com.dradatro.android.apm.config.ApmConfigProvider
import com.dradatro.android.util.BuildUtil
import com.dradatro.android.util.StringUtil

object RtNewRelic {
    @JvmStatic
    fun startNewRelic(context: Context): Boolean {
        val config =
            context.applicationContext.let { it as ApmConfigProvider }.getApmConfig()

        // A second call returns false before touching the agent, so a running agent is never
        // reconfigured.
        if (!config.isDebugMode() || NewRelic.isStarted()) {
            return false
        }

        NewRelic.enableFeature(FeatureFlag.NativeReporting)
        val versionName = config.getAppVersion()

        NewRelic.withApplicationToken(versionName)
            .withLoggingEnabled(BuildUtil.isDevelopmentBuild())
            .withCrashReportingEnabled(true)
            .start(context)

        listOf(FeatureFlag.InteractionTracing, FeatureFlag.DefaultInteractions)
            .forEach { NewRelic.disableFeature(it) }

        val reportedErrorTypes = APMUtils.reportedErrorTypes

        var packageName = ""
        var appVersion: String? = ""
        val branch = ApmConfigHelper.getApmConfig().getApiKey()

        var key = ""
        var appKeyWithVersion = ""
        // If getPackageInfo throws, packageName keeps its value while appVersion and the combined
        // key stay empty, so "com.example" is reported with "" for both version attributes.
        try {
            packageName = context.packageName
            if (!StringUtil.isEmpty(packageName)) {
                appVersion = context.packageManager.getPackageInfo(packageName, 0).versionName
                key = packageName + "-" + appVersion
                appKeyWithVersion = key
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Version attributes stay empty
        }

        NewRelic.setAttribute("rt_application_app_key", packageName)
        NewRelic.setAttribute("rt_application_app_version", appVersion)
        NewRelic.setAttribute("rt_application_app_platform", "android")
        NewRelic.setAttribute("rt_application_app_branch", branch)
        NewRelic.setAttribute("rt_application_app_key_version", appKeyWithVersion)
        return true
    }
}
