/*
 * The closed set of states for the engagement history: four states that carry no data, plus
 * `Loaded` with the day groups, so a `when` over them can be exhaustive.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.model

internal sealed class EngagementHistoryState {
    object Loading : EngagementHistoryState()

    object Empty : EngagementHistoryState()

    object Error : EngagementHistoryState()

    object NoInternet : EngagementHistoryState()

    data class Loaded(val engagementDays: List<EngagementDayUI>) : EngagementHistoryState()
}
