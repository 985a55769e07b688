/*
 * Holds one ranked group entry as a ListItem plus a highlighted flag; as a plain class, it
 * compares by reference.
 */
package com.dradatro.android.leaderboard.usecases.entities

class GroupRankItem(
    val highlighted: Boolean,
    override val id: String,
    override val text: String,
    override val imageUrl: String?,
    override val referenceId: String,
    override val rank: Long,
    override val score: Long,
    override val formattedScore: String?
) : ListItem
