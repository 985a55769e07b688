package com.dradatro.android.network.events.domain.leaderboard

/**
 * How the leaderboard of a race is ranked, as the (parcelable) event domain objects keep it.
 */
typealias LeaderboardValues = com.dradatro.android.events.domain.entities.leaderboard.LeaderboardValues
