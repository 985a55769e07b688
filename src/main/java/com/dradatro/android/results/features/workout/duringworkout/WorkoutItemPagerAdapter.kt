/*
 * Provides one fragment per WorkoutItem to a ViewPager. The fragment class is chosen by the item's
 * subtype, and the item is passed in the fragment arguments under "workoutItem". Item ids equal
 * positions, so getFragmentAt can rebuild the tag FragmentPagerAdapter gives each page and find
 * the fragment it created. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown
 * is resumed.
 */
package com.dradatro.android.results.features.workout.duringworkout

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dradatro.android.results.R
import com.dradatro.android.results.features.workout.items.ExerciseItem
import com.dradatro.android.results.features.workout.items.FinishItem
import com.dradatro.android.results.features.workout.items.SimpleFinishItem
import com.dradatro.android.results.features.workout.items.StartWorkoutItem
import com.dradatro.android.results.features.workout.items.WorkoutItem
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment
import com.dradatro.android.results.features.workout.items.fragments.AutoProgressItemFragment
import com.dradatro.android.results.features.workout.items.fragments.FinishItemFragment
import com.dradatro.android.results.features.workout.items.fragments.PauseItemFragment
import com.dradatro.android.results.features.workout.items.fragments.RepetitionBasedItemFragment
import com.dradatro.android.results.features.workout.items.fragments.SimpleFinishItemFragment
import com.dradatro.android.results.features.workout.items.fragments.StartWorkoutItemFragment
import com.dradatro.android.results.features.workout.items.fragments.TimeBasedItemFragment
import com.dradatro.android.results.features.workoutcreator.workout.RecoveryItemFragment
import com.dradatro.android.results.features.workoutcreator.workout.WorkoutCreatorItemFragment

open class WorkoutItemPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val items: List<WorkoutItem>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Holds the item most recently passed through getItem. The pager can also create neighbouring
     * pages, so this is the latest created page, not necessarily the one on screen.
     */
    var currentItem: WorkoutItem? = null

    override fun getCount(): Int = items.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

    /**
     * The base class commits the fragment transaction of the pages it instantiated, which adds them to the pager.
     */
    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
    }

    /**
     * Returns null when the pager has not created the fragment for that position or it is gone.
     * The tag relies on getItemId returning the position.
     */
    fun getFragmentAt(position: Int) =
        fragmentManager.findFragmentByTag(
            "android:switcher:${R.id.viewPager}:${getItemId(position)}"
        ) as BaseItemFragment?

    override fun getItem(position: Int) =
        items[position].also {
            currentItem = it
        }.run {
            // Item types not listed here get no fragment (null), which the pager cannot show.
            when (this) {
                is StartWorkoutItem -> StartWorkoutItemFragment()
                is ExerciseItem.AutoProgressItem -> AutoProgressItemFragment()
                is ExerciseItem.RecoveryItem -> RecoveryItemFragment()
                is ExerciseItem.PauseItem -> PauseItemFragment()
                is ExerciseItem.TimeBasedItem -> TimeBasedItemFragment()
                is ExerciseItem.RepetitionBasedItem -> RepetitionBasedItemFragment()
                is ExerciseItem.WorkoutCreatorItem -> WorkoutCreatorItemFragment()
                is SimpleFinishItem -> SimpleFinishItemFragment()
                is FinishItem -> FinishItemFragment()
                else -> null
            }!!.apply {
                // The item is stored as a Parcelable under "workoutItem". Each item fragment reads
                // it from there.
                arguments = Bundle().also {
                    it.putParcelable("workoutItem", this@run)
                }
            }
        }

    /**
     * Ids equal positions, which the tag built in getFragmentAt depends on.
     */
    override fun getItemId(position: Int) = position.toLong()
}
