/*
 * Supplies LeaderboardTracker's screen name, category and UI source for the following leaderboard.
 * The screen name is leaderboard_running, not derived from the UI source.
 */
package com.dradatro.android.leaderboard.tracking

import android.content.Context
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTracker
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Parameters match the base constructor's order and are forwarded unchanged.
 */
class FollowingLeaderboardTracker(
    context: Context,
    commonTracker: CommonTracker,
    sourceTag: String?,
    dispatcher: CoroutineDispatcher
) : LeaderboardTracker(context, commonTracker, sourceTag, dispatcher) {
    override val screenName: String
        get() = "leaderboard_running"
    override val screenCategory: String
        get() = "view.following_leaderboard"
    override val uiSource: String
        get() = "following_leaderboard"
}
