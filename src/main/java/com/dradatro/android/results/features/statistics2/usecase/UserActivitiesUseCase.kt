/*
 * Loads the start timestamp of the user's first workout on the io dispatcher. It stores that
 * timestamp as firstUserActivityDateMillis in TimeFrameSelectionRepo, where the time unit handler
 * reads it when observing starts. The same value is also returned.
 */
package com.dradatro.android.results.features.statistics2.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.statistics.StatisticsRepo
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo.TimeFrameSelectionRepo
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class UserActivitiesUseCase {

    private val statisticsRepo = StatisticsRepo()
    private val timeFrameSelectionRepo = TimeFrameSelectionRepo
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    suspend fun getFirstUserActivityDate() = withContext(dispatcher) {
        // Only the first emission is taken. If there is no workout or no timestamp, the result is
        // null and the repo keeps its earlier value.
        statisticsRepo.contentProviderManager.getFirstWorkoutFlow(statisticsRepo.userId)
            .first()
            ?.startTimestamp
            ?.also { firstActivityDate ->
                timeFrameSelectionRepo.firstUserActivityDateMillis = firstActivityDate
            }
    }
}
