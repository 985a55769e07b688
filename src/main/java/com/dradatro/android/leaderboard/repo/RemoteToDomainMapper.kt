package com.dradatro.android.leaderboard.repo

import com.dradatro.android.leaderboard.usecases.entities.RankItem
import com.dradatro.android.leaderboard.usecases.entities.RankItemsPage
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardFilter
import com.dradatro.android.network.leaderboard.domain.CountryRankItem
import com.dradatro.android.network.leaderboard.domain.GroupRankItem

internal class RemoteToDomainMapper {
    fun toNetworkFilter(filters: com.dradatro.android.leaderboard.usecases.entities.LeaderboardFilter) =
        LeaderboardFilter(
            appKey = filters.appKey,
            type = filters.type,
            ownerId = filters.ownerId,
            rankedBy = filters.rankedBy,
            timeframeKey = filters.timeframeKey,
            gender = filters.gender,
            lessThanAge = filters.lessThanAge,
            lessThanOrEqualsAge = filters.lessThanOrEqualsAge,
            greaterThanAge = filters.greaterThanAge,
            greaterThanOrEqualsAge = filters.greaterThanOrEqualsAge,
            friendsOnly = filters.friendsOnly,
            followingOnly = filters.followingOnly,
            rankedOnly = filters.rankedOnly,
            searchTargetName = filters.searchTargetName
        )

    /**
     * The page's nextPageUrl and overallCount are passed through as they are, and the fourth
     * argument is always null.
     */
    fun toDomainPage(page: com.dradatro.android.network.leaderboard.domain.RankItemsPage) =
        RankItemsPage(
            items = page.items.map {
                // CountryRankItem and GroupRankItem each map to their own domain class. Any other
                // item becomes a plain RankItem, whose null id is replaced by orEmpty and whose
                // last argument is null.
                when (it) {
                    is CountryRankItem -> com.dradatro.android.leaderboard.usecases.entities.CountryRankItem(it.id, it.text, it.imageUrl, it.referenceId, it.rank, it.score, it.formattedScore)
                    is GroupRankItem -> com.dradatro.android.leaderboard.usecases.entities.GroupRankItem(it.highlighted, it.id, it.text, it.imageUrl, it.referenceId, it.rank, it.score, it.formattedScore)
                    else -> RankItem(it.id.orEmpty(), it.text, it.imageUrl, it.referenceId, it.rank, it.score, it.formattedScore, null)
                }
            },
            nextPageUrl = page.nextPageUrl,
            overallCount = page.overallCount,
            null
        )
}
