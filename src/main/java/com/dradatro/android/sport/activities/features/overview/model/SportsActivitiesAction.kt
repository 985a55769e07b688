/*
 * Actions for the sport activities overview: opening the full list or one activity's details,
 * retitling the screen, or starting an activity.
 */
package com.dradatro.android.sport.activities.features.overview.model

import com.dradatro.android.sport.activities.features.domain.SportActivityUserArgs

sealed class SportsActivitiesAction {
    data class OpenShowAllSpotActivities(val sportActivityUserArgs: SportActivityUserArgs, val uiSource: String) : SportsActivitiesAction()
    /**
     * Here uiSource may be null, unlike in OpenShowAllSpotActivities.
     */
    data class OpenActivityDetails(val activityId: String, val userGuid: String, val firstName: String, val lastName: String, val uiSource: String?) : SportsActivitiesAction()
    data class UpdateScreenTitle(val title: String) : SportsActivitiesAction()
    /**
     * An object because it carries no data.
     */
    object StartAnActivity : SportsActivitiesAction()
}
