/*
 * Defines the three row kinds a membership history list can show: a level header, engagement
 * entries and a divider.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model

import com.dradatro.android.creatorsclub.model.membership.AdiClubLevel

sealed class MembershipHistoryListItem {
    data class Header(val level: AdiClubLevel, val levelPoints: Float, val pointsToSpend: Float) : MembershipHistoryListItem()
    data class Engagement(
        val label: String,
        val date: String,
        val levelPoints: Float,
        val pointsToSpend: Float,
    ) : MembershipHistoryListItem()

    /**
     * Holds no data, so one shared instance serves every divider row.
     */
    object Divider : MembershipHistoryListItem()
}
