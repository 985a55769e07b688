/*
 * Binds one BookmarkedWorkoutListItemData into the bookmarked-workout row layout for a Groupie
 * list. bind chooses, by data subtype, what goes into the name, header, footer and duration views.
 * Each branch sets the header and footer visibility and the duration text, because a recycled view
 * may still hold values from another subtype.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.ui

import android.view.View
import androidx.core.view.isVisible
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemBookmarkedWorkoutBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Groupie row for one bookmarked workout. Equality and identity follow the data, which lets
 * Groupie diff the list.
 */
class BookmarkedWorkoutListItem(val bookmarkedWorkout: BookmarkedWorkoutListItemData) :
    BindableItem<ListItemBookmarkedWorkoutBinding>() {

    /**
     * This id also serves as the view type, which the swipe helper checks before it allows a left
     * swipe.
     */
    override fun getLayout(): Int = R.layout.list_item_bookmarked_workout

    override fun initializeViewBinding(view: View): ListItemBookmarkedWorkoutBinding {
        return ListItemBookmarkedWorkoutBinding.bind(view)
    }

    override fun bind(binding: ListItemBookmarkedWorkoutBinding, position: Int) {
        with(binding) {
            when (val data = bookmarkedWorkout) {
                is BookmarkedWorkoutListItemData.Exercise -> {
                    workoutName.text = data.name
                    headerWorkoutName.isVisible = false
                    footerWorkoutName.isVisible = false
                    // Cleared, because a Standalone or Custom row bound earlier in this view would
                    // otherwise leave its duration visible.
                    workoutDuration.text = ""
                }

                is BookmarkedWorkoutListItemData.Standalone -> {
                    workoutName.text = data.name
                    headerWorkoutName.isVisible = false
                    footerWorkoutName.isVisible = true
                    footerWorkoutName.text = data.exercises
                    workoutDuration.text = data.duration
                }

                is BookmarkedWorkoutListItemData.TrainingPlan -> {
                    // For week 2, day 3 and plannedDays 4, this is whatever week_x_workout_y
                    // formats from 2 and 3, followed by "/4".
                    workoutName.text = root.context.getString(
                        R.string.week_x_workout_y, data.week, data.day
                    ) + "/" + data.plannedDays

                    headerWorkoutName.isVisible = true
                    // The header is filled only for training plans, from the context, the week and
                    // the plan id.
                    headerWorkoutName.text =
                        TrainingPlan.Row.getTrainingPlanName(root.context, data.week, data.trainingPlanId)

                    footerWorkoutName.isVisible = false
                    workoutDuration.text = ""
                }

                is BookmarkedWorkoutListItemData.Guided -> {
                    workoutName.text = data.name
                    headerWorkoutName.isVisible = false
                    footerWorkoutName.isVisible = false
                    workoutDuration.text = ""
                }

                is BookmarkedWorkoutListItemData.Custom -> {
                    headerWorkoutName.isVisible = false
                    footerWorkoutName.isVisible = true
                    footerWorkoutName.text = data.exercises
                    workoutName.text = data.name
                    workoutDuration.text = data.duration
                }
            }
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // The whole data object is compared, not just its id. A change to any field, such as the
        // name or duration, makes Groupie treat the row as a different item rather than an updated
        // one.
        return other is BookmarkedWorkoutListItem && other.bookmarkedWorkout == bookmarkedWorkout
    }

    override fun hashCode(): Int {
        // All instances share one hash, which still meets the contract because equal items are
        // always this class. It also means every item lands in the same bucket of a hash-based
        // collection.
        return javaClass.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // For any other type, as? yields null, and null == bookmarkedWorkout is false because the
        // property is non-null, so the later checks are not reached.
        val otherItem = other as? BookmarkedWorkoutListItem
        // Equal only when the other object is this class with equal data.
        return otherItem?.bookmarkedWorkout == bookmarkedWorkout && other is Item<*> && isSameAs(other)
    }
}
