package com.dradatro.android.leaderboard.usecases.entities

/**
 * The ListItem fields are overrides; imagePlaceholder belongs only to this class.
 */
data class RankItem(
    override val id: String,
    override val text: String,
    override val imageUrl: String?,
    override val referenceId: String,
    override val rank: Long,
    override val score: Long,
    override val formattedScore: String?,
    val imagePlaceholder: Int?
) : ListItem
