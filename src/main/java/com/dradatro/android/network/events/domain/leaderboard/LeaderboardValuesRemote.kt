/*
 * Maps raw ranking and sort strings to enums that carry their own string values.
 */
package com.dradatro.android.network.events.domain.leaderboard

data class LeaderboardValuesRemote(
        private var rankedBy: String?,
        private var sort: String?) {

    fun getRank(): RankBy {
        // Only an exact "duration" gives DURATION; null or any other string means DISTANCE.
        return if (rankedBy == "duration")
            RankBy.DURATION
        else
            RankBy.DISTANCE
    }

    fun getSortBy(): SortBy {
        // Only an exact "desc" gives DEC; null or any other value gives ASC.
        return if (sort == "desc")
            SortBy.DEC
        else SortBy.ASC
    }

    enum class RankBy(val value: String) {
        DURATION("duration"),
        DISTANCE("distance")
    }

    enum class SortBy(val value: String) {
        ASC("entry.rank"),
        DEC("-entry.rank")
    }
}
