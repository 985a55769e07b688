/*
 * Holds what showLeaderboard needs: race id, sport types, ranking metric, sort direction and
 * whether the race is over.
 */
package com.dradatro.android.races.config.data

data class LeaderboardConfiguration(
    val raceId: String,
    val sportTypes: List<Int>,
    val rankedBy: RankBy,
    val sortBy: SortBy,
    val isRaceOver: Boolean,
) {
    enum class RankBy {
        DURATION,
        DISTANCE
    }

    enum class SortBy {
        ASC,
        DEC
    }
}
