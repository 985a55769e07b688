/*
 * Supplies the two connection pages to ViewPager2: a followers fragment, then a following
 * fragment, each given the same uiSource and userGuid. Both are built once when the adapter is
 * created and returned by position, so the activity can reach them through fragments.
 */
package com.dradatro.android.followers.connections.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradatro.android.followers.connections.view.followers.FollowersFragment
import com.dradatro.android.followers.connections.view.following.FollowingFragment

class ConnectionManagementFragmentAdapter(
    fragmentActivity: ConnectionManagementActivity,
    uiSource: String,
    userGuid: String
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * List order fixes the page indexes that the activity's tab mapping depends on.
     */
    val fragments: List<ConnectionManagementFragment> = listOf(
        FollowersFragment().apply { putFragmentArguments(uiSource, userGuid) },
        FollowingFragment().apply { putFragmentArguments(uiSource, userGuid) }
    )

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
