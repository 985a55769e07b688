/*
 * Shows the bookmarked workouts screen as tabs inside a single-fragment host activity.
 * createIntent sets the screen title and stores the tracking UI source in the fragment arguments.
 * onViewCreated reads that source back, passes it to the tab adapter and links the tab strip to
 * the pager. The fragment must be started with arguments holding that key, because a missing
 * source throws. Swiping is turned off, so pages change through the tab strip.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.ResultsCallbackAdapter
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.BookmarkTabsAdapter
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentBookmarkedWorkoutsBinding

class BookmarkedWorkoutsFragment: Fragment(R.layout.fragment_bookmarked_workouts) {

    private val binding: FragmentBookmarkedWorkoutsBinding by viewBinding(FragmentBookmarkedWorkoutsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as SingleFragmentActivity).toolbar.elevation = 0f
        val arguments = requireArguments()
        // From API level 34 the typed getParcelable is used. Older levels use the deprecated call
        // with a safe cast, so a value of the wrong type also becomes null and throws.
        val uiSource = if (Build.VERSION.SDK_INT >= 34) {
            arguments.getParcelable("extra_ui_source_tracking", BookmarkWorkoutTrackingConstants.UiSource::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<BookmarkWorkoutTrackingConstants.UiSource>("extra_ui_source_tracking")
                as? BookmarkWorkoutTrackingConstants.UiSource
        } ?: throw NullPointerException("Missing uiSource extra for key 'extra_ui_source_tracking")
        binding.tabsPager.adapter = BookmarkTabsAdapter(this, uiSource)
        TabLayoutMediator(binding.tabsLayout, binding.tabsPager, ResultsCallbackAdapter(this, 1)).attach()
        binding.tabsPager.isUserInputEnabled = false
    }

    companion object {
        fun createIntent(context: Context, uiSource: BookmarkWorkoutTrackingConstants.UiSource): Intent {
            val title = context.getString(R.string.bookmarked_workout_screen_title)
            val args = Bundle()
            args.putParcelable("extra_ui_source_tracking", uiSource)
            return SingleFragmentActivity.createIntentWithTitle(context, title, BookmarkedWorkoutsFragment::class.java, args)
        }
    }

}
