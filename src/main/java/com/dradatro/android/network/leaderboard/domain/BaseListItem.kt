package com.dradatro.android.network.leaderboard.domain

/**
 * Shared shape of leaderboard entries; RankItem implementations always report a null position.
 */
interface BaseListItem {
    val id:String?
    val text:String
    val imageUrl:String?
    val referenceId:String
    val rank:Long
    val score:Long
    val formattedScore: String? //Contains the score in formatted form.
    val position: Int?
}
