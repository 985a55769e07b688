package com.dradatro.android.sport.activities.config

/**
 * Implemented by the Application; ConfigProvider reads the sport activities configuration through it.
 */
interface SportActivitiesConfigurationProvider {
    val spotActivitiesConfiguration: SportActivitiesConfiguration
}
