package com.dradatro.android.leaderboard.usecases

import com.dradatro.android.leaderboard.repo.LeaderboardRepo
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardFilter
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardPaginationParams
import com.dradatro.android.leaderboard.usecases.entities.RankItemsPage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchLeaderboardPaginatedUseCase(private val repo: LeaderboardRepo) {

    private val filterHighlightItemUseCase = FilterHighlightItemUseCase()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    // Marks the item matching itemId as highlight and lets the highlight use case reshape the page's items
    private suspend fun filterRankItemsPage(itemId: String?, firstPage: RankItemsPage) : RankItemsPage {
        // With no itemId the repo page passes through untouched.
        if (itemId == null) {
            return firstPage
        }

        // Exact match on the target's referenceId (the entry id is the leaderboard entry's own id):
        // itemId "12" matches only an item whose referenceId is "12".
        val highlightItem = firstPage.items.find { it.referenceId == itemId }

        // With no match the items stay as fetched and the returned highlight is null.
        val items = highlightItem?.let {
            filterHighlightItemUseCase.run {
                invoke(firstPage.items, highlightItem)
            }
        } ?: firstPage.items

        // Pagination link and overall count are carried over, so the next page can still be
        // loaded.
        return RankItemsPage(items, firstPage.nextPageUrl, firstPage.overallCount, highlightItem)
    }

    suspend fun loadFirstPage(itemId: String?, filter: LeaderboardFilter, paginationParams: LeaderboardPaginationParams, userId: String?) : RankItemsPage {
        return withContext(dispatcher) {
            val firstPage = repo.getLeaderboardPaginated(filter, paginationParams, userId)
            filterRankItemsPage(itemId, firstPage)
        }
    }

    /**
     * Later pages get the same highlight lookup as the first one.
     */
    suspend fun loadFromUrlPage(itemId: String?, url: String) : RankItemsPage {
        return withContext(dispatcher) {
            val firstPage = repo.getLeaderboardNextPage(url)
            filterRankItemsPage(itemId, firstPage)
        }
    }
}
