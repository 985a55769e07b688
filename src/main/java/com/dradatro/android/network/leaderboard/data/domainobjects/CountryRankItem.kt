package com.dradatro.android.network.leaderboard.data.domainobjects

/**
 * a user rank meant for the country leaderboards
 */
data class CountryRankItem(
        override val id: String?,
        override val text: String?,
        override val imageUrl: String?,
        override val referenceId: String?,
        override var rank: Long,
        override val score: Long,
        override var formattedScore: String? = null

) : RankItem(id, text, imageUrl, referenceId, rank, score, formattedScore)
