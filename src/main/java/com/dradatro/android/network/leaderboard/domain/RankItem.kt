/*
 * Open BaseListItem implementation holding constructor values; position is final and always null,
 * so no subclass can supply one.
 */
package com.dradatro.android.network.leaderboard.domain

open class RankItem(
    override val id: String?,
    override val text:String,
    override val imageUrl:String?,
    override val referenceId: String,
    override val rank: Long,
    override val score: Long,
    override val formattedScore: String? = null
): BaseListItem {

    final override val position:Int? = null

}
