/*
 * Holds one ranked country entry as a ListItem, with an optional image placeholder that defaults
 * to null.
 */
package com.dradatro.android.leaderboard.usecases.entities

data class CountryRankItem(
    override val id: String,
    override val text: String,
    override val imageUrl: String?,
    override val referenceId: String,
    override val rank: Long,
    override val score: Long,
    override val formattedScore: String?,
    val imagePlaceholder: Int? = null
) : ListItem
