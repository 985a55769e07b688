/*
 * Sets the contract for filters that choose whose leaderboard is shown. It gives the intent and
 * kind of the call to action, a filter id, the leaderboard type, the selectable metrics, and the
 * headline and title string resources.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Intent
import com.dradatro.android.leaderboard.model.filter.Filter
import com.dradatro.android.leaderboard.model.filter.ValueFilter
import com.dradatro.android.results.lite.R

abstract class TargetFilter : Filter() {

    /**
     * May be null, and then there is no target to launch.
     */
    abstract fun getTargetIntent(): Intent?
    abstract fun getUserAction(): UserAction
    abstract fun getFilterId(): String
    abstract fun getLeaderboardType(): LeaderboardType
    abstract fun getValueFilters(): List<ValueFilter.Value>

    abstract fun getHeadlineResId(): Int

    /**
     * Subclasses can override this; RaceFilter does.
     */
    open fun getTitleResId(): Int {
        return R.string.leaderboard
    }

    enum class LeaderboardType {
        FOLLOWING_LEADERBOARD,
        GROUP_LEADERBOARD,
        CHALLENGE_LEADERBOARD,
        EVENT_LEADERBOARD,
        COUNTRY_LEADERBOARD,
        COMMUNITY_LEADERBOARD,
        ADIDAS_RUNNERS_LEADERBOARD
    }

    enum class UserAction {
        CONNECTIONS_DISCOVERY, INVITE_TO_GROUP, NONE
    }
}
