/*
 * Loads activity-details data from the repository on the injected dispatcher. The outcome is
 * reported as a sealed Result instead of being thrown, so callers branch on Success or Error.
 */
package com.dradatro.android.activitydetails.usecase

import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityOwner
import com.dradatro.android.activitydetails.repo.ActivityDetailsRepo
import com.dradatro.android.activitydetails.repo.DefaultActivityDetailsRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class GetActivityDetailsDataUseCase(
    private val dispatcher: CoroutineDispatcher,
    repo: DefaultActivityDetailsRepo
) {

    private val repo: ActivityDetailsRepo = repo

    /**
     * Has exactly two subtypes, so a when over Result with both branches is exhaustive.
     */
    sealed class Result {

        data class Success(val activityDetailsData: ActivityDetailsData) :
            Result()

        data class Error(val exception: Exception) :
            Result()
    }

    suspend fun getActivityDetailsData(
        internalActivityId: String,
        activityOwner: ActivityOwner?
    ): Result {
        // Any Exception thrown by the load, including one raised inside withContext, becomes
        // Error. CancellationException is an Exception too, so a cancelled load is also returned
        // as Error. A null owner is passed through to the repository unchanged.
        return try {
            val activityDetailsData: ActivityDetailsData = withContext(dispatcher) {
                repo.loadActivityDetails(
                    activityId = internalActivityId,
                    owner = activityOwner,
                )
            }

            Result.Success(activityDetailsData)
        } catch (e: Exception) {
            Result.Error(exception = e)
        }
    }
}
