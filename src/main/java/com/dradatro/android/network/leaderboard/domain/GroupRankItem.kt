package com.dradatro.android.network.leaderboard.domain

/**
 * A group entry of a community leaderboard; highlighted marks an adidas runners group.
 */
data class GroupRankItem(
    val highlighted: Boolean,
    override val id: String,
    override val text: String,
    override val imageUrl: String?,
    override val referenceId: String,
    override val rank: Long,
    override val score: Long,
    override val formattedScore: String? = null
) : RankItem(
    id, text, imageUrl, referenceId, rank, score, formattedScore
)
