/*
 * Lets the Application expose the races configuration. from casts the context's application
 * context to RacesConfigProvider and returns its racesConfig, turning a failed cast into a
 * RuntimeException with a fixed message.
 */
package com.dradatro.android.races.config

import android.app.Application
import android.content.Context

interface RacesConfigProvider {
    val racesConfig: RacesConfig

    companion object {
        @JvmStatic
        fun from(context: Context): RacesConfig {
            try {
                val rawApplication = context.applicationContext as Application
                val racesConfigProvider = rawApplication as RacesConfigProvider
                return racesConfigProvider.racesConfig
            } catch (cce: ClassCastException) {
                throw RuntimeException("Application does not implement RacesConfigurationProvider interface")
            }
        }
    }
}
