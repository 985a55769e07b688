/*
 * Fetches the leaderboard title for the given parameters on the IO dispatcher and returns it as a
 * string.
 */
package com.dradatro.android.challenges.usecases

import com.dradatro.android.challenges.config.ChallengesConfig
import com.dradatro.android.challenges.config.LeaderboardParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserRankUseCase(
    val challengesConfig: ChallengesConfig
) {
    /**
     * Fixed at construction, so the fetch always leaves the caller's thread, even when called from
     * the main thread.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getUserRank(leaderboardParams: LeaderboardParams): String {
        return withContext(dispatcher) {
            // orEmpty turns a null title into an empty string, so callers never get null.
            challengesConfig.fetchLeaderboardTitle(leaderboardParams).orEmpty()
        }
    }
}
