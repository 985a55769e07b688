package com.dradatro.android.leaderboard.model.filter.timeframefilter

import com.dradatro.android.leaderboard.model.filter.Filter

/**
 * The timeframe part of a leaderboard's filters (a month or week slot, or an event's own timeframe).
 * label is the slot key sent with the filter tracking; isCurrent tells whether the timeframe is still
 * running.
 */
abstract class TimeframeFilter : Filter() {
    abstract val label: String
    abstract val isCurrent: Boolean
}
