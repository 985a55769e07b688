package com.dradatro.android.network.leaderboard.data.domainobjects

/**
 * a user rank meant for the regular leaderboards
 */
open class RankItem(
        override val id: String?,
        override val text: String?,
        override val imageUrl: String?,
        override val referenceId: String?,
        override open var rank: Long,
        override val score: Long,
        override open var formattedScore: String? = null,
        override var imagePlaceholder: Int? = null

) : BaseListItem(), SimpleRankItem
