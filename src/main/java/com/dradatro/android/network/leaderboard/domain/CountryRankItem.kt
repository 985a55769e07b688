/*
 * Data class form of RankItem that forwards every field to the parent constructor, requires a
 * non-null id, and keeps position null.
 */
package com.dradatro.android.network.leaderboard.domain

data class CountryRankItem(
    override val id: String,
    override val text:String,
    override val imageUrl:String?,
    override val referenceId: String,
    override val rank: Long,
    override val score: Long,
    override val formattedScore: String? = null
) : RankItem(
    id, text, imageUrl, referenceId, rank, score, formattedScore
)
