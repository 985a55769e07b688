/*
 * Gives the achievements feature its configuration by requiring the Application object to
 * implement this interface, and works out which app it runs in from the package name.
 */
package com.dradatro.android.achievements.config

import android.app.Application
import android.content.Context

interface AchievementsConfigProvider {
    val achievementsConfig: AchievementsConfig

    companion object {
        fun fromContext(context: Context): AchievementsConfig {
            try {
                val application = context.applicationContext as Application
                // If the application context is not an Application, or does not implement this
                // interface, the cast throws ClassCastException, which is rethrown as a
                // RuntimeException.
                return (application as AchievementsConfigProvider).achievementsConfig
            } catch (exception: ClassCastException) {
                throw RuntimeException(
                    "Application does not implement RacesConfigurationProvider interface"
                )
            }
        }

        /**
         * Any package name other than the two listed throws IllegalArgumentException, so other
         * apps must not call this.
         */
        fun getTargetApp(context: Context) = when (context.packageName) {
            "com.dradatro.android" -> AchievementsConfig.TargetApp.RUNNING
            "com.dradatro.android.results.lite" -> AchievementsConfig.TargetApp.TRAINING
            else -> throw IllegalArgumentException("App not supported")
        }
    }
}
