/*
 * Holds the optional criteria for a leaderboard query: owner, ranking, timeframe, gender, age
 * bounds, social scope and a name search; every field is nullable.
 */
package com.dradatro.android.leaderboard.usecases.entities

data class LeaderboardFilter(
    val appKey: String?,
    val type: String?,
    val ownerId: String?,
    val rankedBy: String?,
    val timeframeKey: String?,
    val gender: String?,
    val lessThanAge: Int?,
    val lessThanOrEqualsAge: Int?,
    val greaterThanAge: Int?,
    val greaterThanOrEqualsAge: Int?,
    val friendsOnly: Boolean?,
    val followingOnly: Boolean?,
    val rankedOnly: Boolean?,
    val searchTargetName: String?
)
