/*
 * Fetches session statistics for the signed-in user, another user, or both from the repository. It
 * splits the entries into two lists by user id and throws a domain error when the side the caller
 * needs has no sessions.
 */
package com.dradatro.android.userprofile.items.statistics.domain.statistics

import com.dradatro.android.userprofile.items.statistics.domain.StatisticsRepository
import com.dradatro.android.userprofile.items.statistics.domain.entities.SessionStatisticsResponse
import com.dradatro.android.userprofile.items.statistics.domain.entities.StatisticsError
import java.security.InvalidParameterException

class LoadUserStatisticsUseCase(private val repository: StatisticsRepository) {
    suspend fun loadStatistics(userId: String, otherUserId: String, startDate: Long?, endDate: Long?): SessionStatisticsResponse {

        // Rejects the call only when both ids are empty. With one id empty, isOwnUser decides
        // whether the request is own-user or other-user.
        if (userId.isEmpty() && otherUserId.isEmpty()) {
            throw InvalidParameterException("you need to request at least one valid user id")
        }

        val usersStatistics = repository.getUsersStatistics(userId, otherUserId, endDate, startDate)

        val response = SessionStatisticsResponse(
            usersStatistics.filter {
                it.userId == otherUserId
            }, usersStatistics.filter {
                it.userId == userId
            })

        if (response.ownUserSessions.isEmpty() && response.sessions.isEmpty()) {
            if (isOwnUser(userId, otherUserId)) {
                throw StatisticsError.OwnUserWithoutStatisticsAvailable
            } else {
                throw StatisticsError.UserWithoutStatisticsAvailable
            }
        }

        // When the request is not own-user, an empty sessions list throws even if ownUserSessions
        // has entries.
        if (!isOwnUser(userId, otherUserId) && response.sessions.isEmpty()) {
            throw StatisticsError.UserWithoutStatisticsAvailable
        }

        return response
    }

    /**
     * For example, ("a", "") gives true, while ("a", "b") and ("", "b") give false.
     */
    fun isOwnUser(userId: String, otherUserId: String) =
        userId.isNotEmpty() && otherUserId.isEmpty()
}
