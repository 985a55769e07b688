package com.dradatro.android.leaderboard.usecases.entities

/**
 * One entry of a leaderboard list (a user, group or country rank): what the ranks list, the
 * highlight filter and the trackers read of it.
 */
interface ListItem {
    val id: String
    val text: String
    val imageUrl: String?
    val referenceId: String
    val rank: Long
    val score: Long
    val formattedScore: String?
}
