/*
 * Supplies fixed screen name, screen category and UI source strings for this group leaderboard and
 * inherits everything else from LeaderboardTracker.
 */
package com.dradatro.android.leaderboard.tracking

import android.content.Context
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTracker
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Arguments are passed to the base constructor in the order they arrive: context, commonTracker,
 * sourceTag, dispatcher.
 */
class AdidasRunnersLeaderboardTracker(
    context: Context,
    commonTracker: CommonTracker,
    sourceTag: String?,
    dispatcher: CoroutineDispatcher
) : LeaderboardTracker(context, commonTracker, sourceTag, dispatcher) {
    override val screenName: String
        get() = "groups_adidas_runners_leaderboard"

    override val screenCategory: String
        get() = "view.ar_group_leaderboard"

    override val uiSource: String
        get() = "ar_group_leaderboard"
}
