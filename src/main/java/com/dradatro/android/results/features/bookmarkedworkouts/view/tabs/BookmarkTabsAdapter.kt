/*
 * Supplies the two pages of a ViewPager2 hosted by a fragment. The bookmarked workouts list is at
 * position 0 and the custom workouts list is at position 1. Each page gets the same UI source in
 * its arguments under "extra_ui_source_tracking".
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.bookmarks.BookmarkedWorkoutsTabFragment
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.CustomWorkoutsTabFragment

class BookmarkTabsAdapter(
    fragment: Fragment,
    val uiSource: BookmarkWorkoutTrackingConstants.UiSource
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
    /**
     * Must match the cases in createFragment, since any position of 2 or more throws.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> BookmarkedWorkoutsTabFragment()
            1 -> CustomWorkoutsTabFragment()
            else -> throw IllegalArgumentException(
                "${BookmarkTabsAdapter::class.java.name} only supports two tabs"
            )
        }
        // Arguments are attached before the fragment is returned, so the page can read its UI
        // source once it is created.
        fragment.arguments = Bundle().apply {
            putParcelable("extra_ui_source_tracking", uiSource)
        }
        return fragment
    }
}
