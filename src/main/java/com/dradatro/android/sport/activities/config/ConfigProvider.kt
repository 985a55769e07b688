package com.dradatro.android.sport.activities.config

import android.content.Context

/**
 * Utility object with static methods to facilitate access to configuration items and actions.
 */
object ConfigProvider {
    /**
     * Launches a sport activity view
     */
    @JvmStatic
    fun openSportActivity(context: Context, activityId: String, userGuid: String, firstName: String, lastName: String, uiSource: String) {
        // The configuration is looked up again on every call rather than cached.
        getSportActivitiesConfiguration(context).launchActivityDetail(context, activityId, userGuid, firstName, lastName, uiSource)
    }

    /**
     * Provides a sport activity feature configuration
     */
    @JvmStatic
    fun getSportActivitiesConfiguration(context: Context): SportActivitiesConfiguration {
        try {
            // Casting applicationContext means any Context works here, but the Application class
            // itself must implement SportActivitiesConfigurationProvider.
            return (context.applicationContext as SportActivitiesConfigurationProvider).spotActivitiesConfiguration
        } catch (e: ClassCastException) {
            // Reports the failed cast as a wrong-argument error so the cause is named.
            throw IllegalArgumentException("Application does not implement SportActivitiesConfigurationProvider interface")
        }
    }
}
