package com.dradatro.android.network.leaderboard

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.network.leaderboard.data.leaderboard.AdidasRunnerGroupAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.CountryAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.GroupAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardEntryAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardFilter
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardIncludedType
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardPagination
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardStructure
import com.dradatro.android.network.leaderboard.data.leaderboard.UserAttributes
import com.dradatro.android.network.leaderboard.domain.BaseListItem
import com.dradatro.android.network.leaderboard.domain.CountryRankItem
import com.dradatro.android.network.leaderboard.domain.GroupRankItem
import com.dradatro.android.network.leaderboard.domain.RankItem
import com.dradatro.android.network.leaderboard.domain.RankItemsPage

/**
 * Leaderboard pages from the leaderboard service, mapped to rank items: country rows for a country
 * leaderboard, group rows for a community leaderboard and user rows for every other type.
 */
object RtNetworkLeaderboard {

    private val endpoint: LeaderboardEndpoint
        get() = RtNetworkWrapper.get(RtNetworkLeaderboardInternal::class.java).communication.communicationInterface

    suspend fun getLeaderboard(
        leaderboardFilter: LeaderboardFilter,
        pagination: LeaderboardPagination,
        includedType: LeaderboardIncludedType,
        includedTargetQuery: String?
    ): RankItemsPage = endpoint.getLeaderboardV4(
        leaderboardFilter.toMap(),
        pagination.toMap(),
        LeaderboardIncludedType.createIncludedRequestString(listOf(includedType)) ?: "",
        includedTargetQuery
    ).toRankItemsPage()

    suspend fun getNextPage(nextPageUrl: String): RankItemsPage =
        endpoint.getLeaderboardV4(nextPageUrl).toRankItemsPage()

    private fun LeaderboardStructure.toRankItemsPage(): RankItemsPage {
        val leaderboard = data?.firstOrNull()
        val entries = leaderboard?.let { Utils.getRelations("entries", it, this) }.orEmpty()
        val items = entries.mapNotNull<com.dradatro.android.network.base.data.Resource<*>, BaseListItem> { entry ->
            val values = entry.attributes as? LeaderboardEntryAttributes ?: return@mapNotNull null
            val target = Utils.getRelation("target", entry, this) ?: return@mapNotNull null
            when (val attributes = target.attributes) {
                is CountryAttributes -> CountryRankItem(
                    entry.id, attributes.name ?: attributes.iso, attributes.flagUrl, attributes.iso, values.rank, values.score
                )
                is GroupAttributes -> GroupRankItem(
                    attributes is AdidasRunnerGroupAttributes, entry.id, attributes.name.orEmpty(), attributes.avatarUrl,
                    target.id, values.rank, values.score
                )
                is UserAttributes -> RankItem(
                    entry.id, "${attributes.firstName} ${attributes.lastName}", attributes.avatarUrl, target.id,
                    values.rank, values.score
                )
                else -> null
            }
        }
        return RankItemsPage(items, nextUrl(), meta?.overallCount ?: items.size)
    }
}

internal class RtNetworkLeaderboardInternal(configuration: com.dradatro.android.network.base.RtNetworkConfiguration) :
    RtNetworkWrapper<LeaderboardCommunication>(LeaderboardCommunication::class.java, configuration)
