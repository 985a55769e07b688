/*
 * Fixes the user-rank headline for all user filters and provides the default three metrics.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import com.dradatro.android.leaderboard.model.filter.ValueFilter
import com.dradatro.android.results.lite.R

abstract class UserFilter : TargetFilter() {

    final override fun getHeadlineResId(): Int = R.string.leaderboard_headline_user_rank
    /**
     * RaceFilter extends this list instead of replacing it.
     */
    override fun getValueFilters(): List<ValueFilter.Value> = listOf(
        ValueFilter.Value.DISTANCE,
        ValueFilter.Value.STEPS,
        ValueFilter.Value.ACTIVE_MINUTES
    )
}
