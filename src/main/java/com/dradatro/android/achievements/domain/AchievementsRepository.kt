/*
 * Source of a member's achievements; it may suspend and may throw, and FetchAchievementsUseCase
 * turns those throws into results.
 */
package com.dradatro.android.achievements.domain

interface AchievementsRepository {
    suspend fun fetchAchievements(memberId: String): List<Achievement>
}
