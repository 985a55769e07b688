/*
 * Builds the ordered header and body module key lists for an activity's details from its data. The
 * header always starts with header, notes, tags, map and primary values, and the body always ends
 * with photos and then social interactions.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.config.ActivityDetailsConfig
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.user2.UserServiceLocator

class DefaultActivityDetailsBuilder(private val activityDetailsConfig: ActivityDetailsConfig) : ActivityDetailsBuilder {

    init {
        // Obtains the user repository on creation; the result is not kept
        UserServiceLocator.getUserRepo3()
    }

    override fun createModuleKeys(data: ActivityDetailsData): ModuleKeys {

        val headerKeys = mutableListOf<ActivityDetailsModuleKey>()
        val bodyKeys = mutableListOf<ActivityDetailsModuleKey>()

        headerKeys.addAll(
            listOf(
                ActivityDetailsModuleKey.HEADER,
                ActivityDetailsModuleKey.NOTES,
                ActivityDetailsModuleKey.TAGS,

                ActivityDetailsModuleKey.MAP,
                ActivityDetailsModuleKey.PRIMARY_VALUES,
            )
        )

        // Secondary values are added for every sport type id except 81, which keeps only the five
        // fixed header modules.
        if (data.sportTypeId != 81) {
            headerKeys.add(ActivityDetailsModuleKey.SECONDARY_VALUES)
        }

        // The workout summary leads the body only when the data has a rounds feature; otherwise
        // the body is just photos and social interactions.
        if (data.workoutRoundsFeature != null) {
            bodyKeys.add(ActivityDetailsModuleKey.WORKOUT_SUMMARY)
        }

        bodyKeys.add(ActivityDetailsModuleKey.PHOTOS)

        activityDetailsConfig.extendActivityDetails()

        bodyKeys.add(ActivityDetailsModuleKey.SOCIAL_INTERACTIONS)

        return ModuleKeys(headerKeys, bodyKeys)
    }
}
