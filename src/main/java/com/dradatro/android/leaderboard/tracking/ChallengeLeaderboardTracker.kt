/*
 * Gives LeaderboardTracker fixed screen name, category and UI source strings for the challenge
 * leaderboard, with no other behaviour of its own.
 */
package com.dradatro.android.leaderboard.tracking

import android.content.Context
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTracker
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Takes sourceTag before commonTracker, then swaps them back into the base constructor's order.
 */
class ChallengeLeaderboardTracker(
    context: Context,
    sourceTag: String?,
    commonTracker: CommonTracker,
    eventId: String,
    dispatcher: CoroutineDispatcher
) : LeaderboardTracker(context, commonTracker, sourceTag, dispatcher) {
    override val screenName: String
        get() = "challenges_leaderboard"
    override val screenCategory: String
        get() = "view.challenge_leaderboard"
    override val uiSource: String
        get() = "challenge_leaderboard"
}
