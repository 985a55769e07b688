/*
 * Gives LeaderboardTracker fixed screen name, category and UI source strings for the country
 * leaderboard and adds no behaviour of its own.
 */
package com.dradatro.android.leaderboard.tracking

import android.content.Context
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTracker
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Takes sourceTag before commonTracker and reorders them for the base constructor.
 */
class CountryLeaderboardTracker(
    context: Context,
    sourceTag: String?,
    commonTracker: CommonTracker,
    eventId: String,
    dispatcher: CoroutineDispatcher
) : LeaderboardTracker(context, commonTracker, sourceTag, dispatcher) {

    override val screenName: String
        get() = "challenges_country_leaderboard"

    override val screenCategory: String
        get() = "view.country_leaderboard"

    override val uiSource: String
        get() = "country_leaderboard"
}
