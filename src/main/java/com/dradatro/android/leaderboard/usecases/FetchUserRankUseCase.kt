/*
 * Looks up one user's entry in a leaderboard by fetching a single page on the IO dispatcher and
 * searching it for that user's entry id.
 */
package com.dradatro.android.leaderboard.usecases

import com.dradatro.android.leaderboard.repo.LeaderboardRepo
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardFilter
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardPaginationParams
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.leaderboard.usecases.exceptions.LeaderboardError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchUserRankUseCase {

    private val repo: LeaderboardRepo = LeaderboardRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun execute(userId: String, filter: LeaderboardFilter, paginationParams: LeaderboardPaginationParams, displayUserId: String?) : ListItem {
        return withContext(dispatcher) {
            val page = repo.getLeaderboardPaginated(filter, paginationParams, displayUserId)
            // Matches the entry's own id rather than its referenceId and searches only the
            // requested page; a user missing from that page raises UserNotFoundInLeaderboard.
            page.items.find { it.id == userId }
                ?: throw LeaderboardError.UserNotFoundInLeaderboard
        }
    }

}
