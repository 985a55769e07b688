/*
 * Feeds a ViewPager2 one SocialProfileTabFragment per entry in tabs, passing each fragment its
 * position and tab id as arguments; the page count is the list size, so an empty list shows no
 * pages.
 */
package com.dradatro.android.userprofile.features.socialprofile.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.Tab

class SocialProfileTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    var tabs: List<Tab> = emptyList()

    override fun createFragment(position: Int): Fragment {
        return SocialProfileTabFragment().apply {
            arguments = Bundle().apply {
                putInt(SocialProfileTabFragment.ARG_TAB_INDEX, position)
                // The position indexes tabs directly, so tabs must still hold that entry when the
                // pager asks for the page.
                putString(SocialProfileTabFragment.ARG_TAB_ID, tabs[position].id)
            }
        }
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
