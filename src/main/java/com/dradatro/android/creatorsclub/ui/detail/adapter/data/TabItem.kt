/*
 * Pairs each detail tab's title string with the fragment shown for it, as a closed set of three
 * tab kinds.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.data

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.EngagementHistoryFragment
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.MembershipHistoryFragment
import com.dradatro.android.creatorsclub.ui.detail.adapter.overview.OverviewFragment
import com.dradatro.android.results.lite.R

/**
 * The fragment is created when the TabItem is constructed, so every new tab object carries its own
 * new fragment.
 */
internal sealed class TabItem(
    @StringRes val titleRes: Int,
    val fragment: Fragment
) {
    class OverviewTab : TabItem(R.string.detail_overview, OverviewFragment())

    class HistoryTab : TabItem(R.string.detail_history, EngagementHistoryFragment())

    /**
     * Shares the history title with HistoryTab but shows membership history instead of engagement
     * history.
     */
    class RedeemableHistoryTab : TabItem(R.string.detail_history, MembershipHistoryFragment())
}
