/*
 * A leaderboard row for a country that passes every value unchanged to RankItem, with no formatted
 * score and a grey circle placeholder by default.
 */
package com.dradatro.android.leaderboard.model

import com.dradatro.android.leaderboard.R

/**
 * rank and formattedScore are var, so they can still change after construction.
 */
data class CountryRankItem(
        override val id: String?,
        override val text: String?,
        override val imageUrl: String?,
        override val referenceId: String?,
        override var rank: Long,
        override val score: Long,
        override var formattedScore: String? = null,
        override val imagePlaceholder: Int = R.drawable.placeholder_circle_grey)
    : RankItem(id, text, imageUrl, referenceId, rank, score, formattedScore, imagePlaceholder)
