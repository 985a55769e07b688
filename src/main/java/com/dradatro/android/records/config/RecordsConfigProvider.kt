/*
 * Lets the Application supply the RecordsConfig. fromApplication casts the application to this
 * interface and turns a failed cast into a RuntimeException, so the host Application must
 * implement it.
 */
package com.dradatro.android.records.config

import android.app.Application

interface RecordsConfigProvider {
    val recordsConfig: RecordsConfig

    companion object {
        fun fromApplication(application: Application): RecordsConfig {
            return try {
                (application as RecordsConfigProvider).recordsConfig
            } catch (e: ClassCastException) {
                throw RuntimeException("Application does not implement RecordsConfigurationProvider interface")
            }
        }
    }
}
