/*
 * Wraps the repository call so callers get an AchievementResult instead of an exception. A
 * successful fetch becomes Success holding the list, and any other Exception is mapped through
 * toAchievementError into Error.
 */
package com.dradatro.android.achievements.domain

import com.dradatro.android.achievements.data.AchievementRepository
import com.dradatro.android.achievements.domain.AchievementError.Companion.toAchievementError
import kotlin.coroutines.cancellation.CancellationException

class FetchAchievementsUseCase(
    repository: AchievementRepository
) {
    /**
     * Stored as the AchievementsRepository interface, so only fetchAchievements is reachable here.
     */
    private val repository: AchievementsRepository = repository

    suspend operator fun invoke(memberId: String): AchievementResult<List<Achievement>> =
        try {
            val achievements =
                repository.fetchAchievements(
                    memberId = memberId
                )
            AchievementResult.Success(achievements)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            AchievementResult.Error(error.toAchievementError())
        }
}
