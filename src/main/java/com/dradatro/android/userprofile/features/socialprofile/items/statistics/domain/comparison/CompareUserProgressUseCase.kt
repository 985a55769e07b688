/*
 * Computes two fractions comparing the user's statistic at a given position with the other user's
 * first statistic of the same sport type. The work runs on Dispatchers.Default. The side with the
 * larger value gets 1.0 and the other gets the smaller value divided by the larger. Total distance
 * is compared when the user's distance is non-zero, otherwise total duration.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.comparison

import com.dradatro.android.network.statistics.domain.Statistics
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.Progressions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CompareUserProgressUseCase {

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    suspend fun compareProgress(
        position: Int,
        userStatistics: List<Statistics>,
        otherUserStatistics: List<Statistics>,
    ): Progressions = withContext(dispatcher) {
        // A position at or past the end of the list gives 0.0 for both fields. A negative position
        // is not handled here and would throw on the index.
        if (userStatistics.size <= position) return@withContext Progressions(
            ownProgress = 0.0f,
            progress = 0.0f
        )

        // If the other user has no statistic of this sport type, find returns null and the final
        // elvis returns ownProgress 0.0 and progress 1.0.
        return@withContext userStatistics[position].let { userStats ->
            otherUserStatistics.find { otherUserStats -> otherUserStats.sportType == userStats.sportType }
                ?.let { otherUserStats ->
                    when {
                        // The user's distance is non-zero here, so neither division below can
                        // divide by zero. Example: user 10000 and other 4000 gives ownProgress 0.4
                        // and progress 1.0.
                        userStats.totalDistance != 0L -> {
                            when {
                                userStats.totalDistance > otherUserStats.totalDistance -> Progressions(
                                    ownProgress = otherUserStats.totalDistance / userStats.totalDistance.toFloat(),
                                    progress = 1.0f
                                )
                                userStats.totalDistance < otherUserStats.totalDistance -> Progressions(
                                    ownProgress = 1.0f,
                                    progress = userStats.totalDistance / otherUserStats.totalDistance.toFloat(),
                                )
                                else -> Progressions(
                                    ownProgress = 1.0f,
                                    progress = 1.0f
                                )
                            }
                        }
                        else -> {
                            // Duration is used when the user's distance is 0. Example: user 1800
                            // and other 3600 gives ownProgress 1.0 and progress 0.5. Equal
                            // durations, including both 0, go to the else branch and give 1.0 for
                            // both without dividing.
                            when {
                                userStats.totalDuration > otherUserStats.totalDuration -> Progressions(
                                    ownProgress = otherUserStats.totalDuration / userStats.totalDuration.toFloat(),
                                    progress = 1.0f
                                )
                                userStats.totalDuration < otherUserStats.totalDuration -> Progressions(
                                    ownProgress = 1.0f,
                                    progress = userStats.totalDuration / otherUserStats.totalDuration.toFloat()
                                )
                                else -> Progressions(
                                    ownProgress = 1.0f,
                                    progress = 1.0f
                                )
                            }
                        }
                    }
                }
        } ?: Progressions(
            ownProgress = 0.0f,
            progress = 1.0f
        )
    }
}
