/*
 * Feeds a ViewPager2 two pages, an overview and a history page whose kind the redeemable flag
 * picks; tabs also exposes that order to callers.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradatro.android.creatorsclub.ui.detail.adapter.data.TabItem

internal class DetailPagerAdapter(
    fragmentActivity: FragmentActivity,
    redeemable: Boolean
) : FragmentStateAdapter(fragmentActivity) {

    val tabs = listOf(
        TabItem.OverviewTab(),
        if (redeemable) TabItem.RedeemableHistoryTab() else TabItem.HistoryTab()
    )

    override fun getItemCount(): Int = tabs.size

    /**
     * Builds a fresh TabItem of the matching kind, so each call gets a newly created fragment
     * rather than the one held in tabs.
     */
    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        is TabItem.OverviewTab -> TabItem.OverviewTab()
        is TabItem.RedeemableHistoryTab -> TabItem.RedeemableHistoryTab()
        else -> TabItem.HistoryTab()
    }.fragment
}
