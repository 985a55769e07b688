package com.dradatro.android.network.leaderboard.data.leaderboard

/** Related resources that a leaderboard request asks to have included. */
enum class LeaderboardIncludedType(val value: String) {
    TARGET("target");

    companion object {
        /** The "include" parameter for the given types, or null when there are none. */
        @JvmStatic
        fun createIncludedRequestString(types: List<LeaderboardIncludedType>?): String? =
            types?.takeIf { it.isNotEmpty() }?.joinToString(",") { it.value }
    }
}
