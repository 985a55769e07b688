/*
 * Lets the Application object supply the ActivityDetailsConfig. obtainConfig casts the application
 * context to this interface.
 */
package com.dradatro.android.activitydetails.config

import android.content.Context

interface ActivityDetailsConfigProvider {
    fun getActivityDetailsConfig(): ActivityDetailsConfig

    companion object {
        fun obtainConfig(context: Context): ActivityDetailsConfig {
            try {
                return (context.applicationContext as ActivityDetailsConfigProvider).getActivityDetailsConfig()
            } catch (c: ClassCastException) {
                throw RuntimeException("Application does not implement ActivityDetailsConfigProvider interface")
            }
        }
    }
}
