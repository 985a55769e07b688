package com.dradatro.android.results

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItem
import com.dradatro.android.results.features.bookmarkedworkouts.view.BookmarkedWorkoutsFragment
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.CustomWorkoutsTabFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationPresenter
import com.dradatro.android.results.features.workoutcreator.setup.WorkoutCreatorSetupFragment
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorDurationSelectionView
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.picker.dialog.HeightDialogFragment
import com.dradatro.android.ui.picker.numberpicker.NumberPicker
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

/**
 * One adapter serves several callback interfaces. [caseId] picks the branch, and [target] must be
 * the type that branch casts to, or a ClassCastException is thrown. The cases are those the app creates:
 * - 1: the tab titles of [BookmarkedWorkoutsFragment] (TabLayoutMediator),
 * - 3: a click on a custom workout row of [CustomWorkoutsTabFragment],
 * - 18: the feet picker of [HeightDialogFragment] (limits the inches picker),
 * - a WorkoutCreatorSetupFragment as the duration view's time listener: the view reads [target],
 * - 0: the navigation presenter's listener of [MainActivity] (runs the pending navigation once the navigation loaded).
 */
class ResultsCallbackAdapter(
    @JvmField val target: Any,
    @JvmField val caseId: Int,
) : TabLayoutMediator.TabConfigurationStrategy, OnItemClickListener, NumberPicker.OnValueChangeListener,
    WorkoutCreatorDurationSelectionView.OnTimeSelectedListener, ResultsNavigationPresenter.NavigationLoadedListener {

    /**
     * The navigation of [MainActivity] has loaded: the steps waiting for it (a deep link of a cold start) run, posted
     * after the layout's pending work.
     */
    override fun onNavigationLoaded() {
        (target as MainActivity).run { binding.root.post { dispatchPendingNavigation() } }
    }

    /**
     * The duration view's time listener: the minutes go to the [WorkoutCreatorSetupFragment] in [target].
     */
    override fun onTimeChanged(minutes: Int) {
        (target as WorkoutCreatorSetupFragment).onDurationChanged(minutes)
    }

    override fun onValueChange(newVal: Int) {
        // 7 ft is the tallest height the picker allows: then only 0..2 inches are left (7'2").
        (target as HeightDialogFragment).pickerInches.setMaxValue(if (newVal == 7) 2 else 11)
    }

    override fun onItemClick(item: Item<*>, view: View) {
        (target as CustomWorkoutsTabFragment).apply {
            // Only workout rows react. Clicks on other layouts are ignored.
            if (item is BookmarkedWorkoutListItem) {
                viewModel.onBookmarkedWorkoutClicked(item.bookmarkedWorkout)
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The mediator must be set up with exactly two tabs, because position 2 or above throws.
        tab.text = when (position) {
            0 -> (target as BookmarkedWorkoutsFragment).getString(R.string.workouts)
            1 -> (target as BookmarkedWorkoutsFragment).getString(R.string.bookmark_workout_creator_tab_title)
            else -> throw IllegalArgumentException("Tab layout supports 2 tabs only")
        }
    }
}
