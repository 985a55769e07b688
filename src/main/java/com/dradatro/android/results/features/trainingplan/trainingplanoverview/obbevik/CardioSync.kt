/*
 * Fetches the cardio sport activities from a training week's start time onward and stores them
 * locally as cardio sessions tagged with that week's resource id. execute() returns at once, and
 * the work runs in a coroutine on the IO dispatcher. The first page is requested with a filter and
 * page settings, and each later page by the URL the previous response gives, until none is given.
 * A null week does nothing.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.sync.base.BaseSync
import com.dradatro.android.sport.activities.network.RtNetworkSportActivities
import com.dradatro.android.sport.activities.network.SportActivitiesFilter
import com.dradatro.android.sport.activities.network.SportActivitiesPagination
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardioSync(context: Context, val trainingWeek: TrainingWeek.Row?, val contentProviderManager: CoWorkoutSessionContentProviderManager) : BaseSync(context) {
    fun execute() {
        // The empty handler receives any exception thrown in the block, so a failed request ends
        // the sync without reaching the caller.
        GlobalScope.launch(RtDispatchers.io + CoroutineExceptionHandler { _, _ -> }) {
            trainingWeek?.let {
                val weekStartTimestamp = it.startTimestamp.toLong()
                val trainingWeekResourceId = it.resourceId

                withContext(RtDispatchers.io) {
                    val userGuid = userRepo.guid()

                    var nextPageToken: String?

                    val sportActivitiesFilter = SportActivitiesFilter("cardio", weekStartTimestamp)
                    val sportActivitiesPagination = SportActivitiesPagination(0, 3)

                    val currentSportActivitiesPageResponse = RtNetworkSportActivities.getSportActivitiesWithFilter(sportActivitiesFilter, sportActivitiesPagination, userGuid, null)
                    nextPageToken = currentSportActivitiesPageResponse.nextPageUrl
                    // This runs only after the first page has arrived, so a failing first request
                    // leaves the stored sessions as they were. Every stored cardio session is
                    // removed, not only this week's.
                    contentProviderManager.deleteAllCardioSessionsNoNotify()
                    contentProviderManager.insertCardioSession(trainingWeekResourceId, currentSportActivitiesPageResponse.sportActivities)
                    // Follow the pagination until there is no next page
                    while (nextPageToken != null) {
                        // A failure here leaves the pages inserted so far in place.
                        val newSportActivitiesPageResponse = RtNetworkSportActivities.getSportActivitiesWithUrl(nextPageToken)
                        nextPageToken = newSportActivitiesPageResponse.nextPageUrl
                        contentProviderManager.insertCardioSession(trainingWeekResourceId, newSportActivitiesPageResponse.sportActivities)
                    }
                }
            }
        }
    }
}
