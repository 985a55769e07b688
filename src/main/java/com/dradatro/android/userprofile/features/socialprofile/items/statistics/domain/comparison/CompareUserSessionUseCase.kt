package com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.comparison

import com.dradatro.android.network.statistics.domain.Statistics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds the last statistics of the other user with the same sport type
 * as the user's statistics at the given position.
 */
internal class CompareUserSessionUseCase {

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    suspend fun compareSession(
        position: Int,
        userStatistics: List<Statistics>,
        otherUserStatistics: List<Statistics>,
    ): Statistics? = withContext(dispatcher) {
        // getOrNull turns an out-of-range position into null instead of throwing.
        val userStatistic = userStatistics.getOrNull(position)
        val sportType = userStatistic?.sportType
        // With a null sport type, only entries whose sportType is null could match. When several
        // entries match, the last one in list order is returned.
        otherUserStatistics.findLast { otherUserStats -> otherUserStats.sportType == sportType }
    }
}
