package com.dradatro.android.leaderboard.model.filter.optional

import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.model.filter.Filter

/**
 * A filter that can be added to a leaderboard besides its target, value and timeframe (followers,
 * gender, age, sport type); it also tells whether a user's entry passes it.
 */
abstract class OptionalFilter : Filter() {
    abstract fun matchesUser(userData: LeaderboardUserData): Boolean
}
