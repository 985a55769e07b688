package com.dradatro.android.network.leaderboard.data.leaderboard

/**
 * Filter of a leaderboard request. Each set value is sent as the query parameter that the app's
 * FilterConfiguration reads it from (filter[key], filter[owner.id], ...); null values are left out.
 */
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
) {
    fun toMap(): Map<String, String> = listOf(
        "filter[key]" to appKey,
        "filter[type]" to type,
        "filter[owner.id]" to ownerId,
        "filter[ranked_by]" to rankedBy,
        "filter[timeframe.key]" to timeframeKey,
        "filter[entries.target.gender]" to gender,
        "filter[entries.target.age.lt]" to lessThanAge,
        "filter[entries.target.age.lte]" to lessThanOrEqualsAge,
        "filter[entries.target.age.gt]" to greaterThanAge,
        "filter[entries.target.age.gte]" to greaterThanOrEqualsAge,
        "filter[~only_friends]" to friendsOnly,
        "filter[~only_following]" to followingOnly,
        "filter[~only_ranked]" to rankedOnly,
        "filter[~search_target_name]" to searchTargetName
    ).mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()
}
