/*
 * Fetches one combined session list for both user guids on the IO dispatcher and splits it by guid
 * into the viewed user's and the own user's sessions. It returns both lists, or throws a
 * StatisticsError when the viewed user has nothing to show.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.statistics

import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.StatisticsRepository
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.SessionStatisticsResponse
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.StatisticsError
import java.security.InvalidParameterException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadUserStatisticsUseCase(
    statisticsRepository: com.dradatro.android.userprofile.features.socialprofile.items.statistics.data.StatisticsRepository
) {
    private val repository: StatisticsRepository = statisticsRepository
    /**
     * Fixed to IO, so callers may invoke this from the main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getUsersStatistics(
        ownUserGuid: String,
        userGuid: String,
        startTime: Long?,
        endTime: Long?
    ) = withContext(dispatcher) {
        // Only rejects both guids being empty; a single empty guid still reaches the repository.
        if (ownUserGuid.isEmpty() && userGuid.isEmpty()) {
            throw InvalidParameterException("you need to request at least one valid user guid")
        }
        val repositoryResponse = repository.getUsersStatistics(
            ownUserGuid,
            userGuid,
            endTime,
            startTime
        )
        val userSessions = repositoryResponse.filter { it.userGuid == userGuid }
        // With equal guids both filters match the same entries, giving two identical lists.
        val ownUserSessions = repositoryResponse.filter { it.userGuid == ownUserGuid }

        val response = SessionStatisticsResponse(userSessions, ownUserSessions)
        // When both lists are empty, equal guids throw OwnUserWithoutStatisticsAvailable and
        // different guids throw UserWithoutStatisticsAvailable.
        if (userSessions.isEmpty() && ownUserSessions.isEmpty()) {
            if (ownUserGuid == userGuid) {
                throw StatisticsError.OwnUserWithoutStatisticsAvailable
            } else {
                throw StatisticsError.UserWithoutStatisticsAvailable
            }
        }
        // Different guids with only own sessions also fail; empty own sessions alongside sessions
        // for the viewed user are still returned.
        if (ownUserGuid != userGuid && userSessions.isEmpty()) {
            throw StatisticsError.UserWithoutStatisticsAvailable
        }
        response
    }
}
