package com.dradatro.android.network.leaderboard.data.domainobjects

/**
 * a group rank
 */
class GroupRankItem(
        val isAdidasRunnersGroup: Boolean = false,
        override val id: String?,
        override val text: String?,
        override val imageUrl: String?,
        override val referenceId: String?,
        override var rank: Long,
        override val score: Long,
        override var formattedScore: String? = null

) : RankItem(id, text, imageUrl, referenceId, rank, score, formattedScore)
