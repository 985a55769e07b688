/*
 * Models the five kinds of bookmarked workout a row can show. The sealed hierarchy lets the when
 * in BookmarkedWorkoutListItem.bind cover every subclass without an else branch. Each subclass is
 * a data class, so equality compares all of its fields, and the list item's isSameAs and equals
 * rely on that.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.ui

import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.dradatro.android.results.lite.R

sealed class BookmarkedWorkoutListItemData {

    /**
     * Every kind carries an id, but item equality compares all fields rather than this id alone.
     */
    abstract val id: String

    data class Standalone(
        override val id: String,
        val type: WorkoutListWorkoutType,
        val createdAtTimestamp: Long,
        val name: String,
        val exercises: String,
        val duration: String
    ) : BookmarkedWorkoutListItemData()

    /**
     * Has no name; the row builds its label from week, day and plannedDays and its header from
     * trainingPlanId and week, and level is not read by the row.
     */
    data class TrainingPlan(
        override val id: String,
        val type: WorkoutListWorkoutType,
        val createdAtTimestamp: Long,
        val trainingPlanId: String,
        val week: Int,
        val day: Int,
        val level: Int,
        val plannedDays: Int
    ) : BookmarkedWorkoutListItemData()

    /**
     * BookmarkedWorkoutListItem does not read iconResId.
     */
    data class Exercise(
        override val id: String,
        val type: WorkoutListWorkoutType,
        val createdAtTimestamp: Long,
        val name: String,
        val iconResId: Int = R.drawable.ic_body
    ) : BookmarkedWorkoutListItemData()

    data class Guided(
        override val id: String,
        val type: WorkoutListWorkoutType,
        val createdAtTimestamp: Long,
        val name: String,
        val iconResId: Int = R.drawable.ic_workout_board
    ) : BookmarkedWorkoutListItemData()

    /**
     * Has the same fields as Standalone and binds the same way, but as a separate type it never
     * compares equal to a Standalone with identical values.
     */
    data class Custom(
        override val id: String,
        val type: WorkoutListWorkoutType,
        val createdAtTimestamp: Long,
        val name: String,
        val exercises: String,
        val duration: String
    ) : BookmarkedWorkoutListItemData()
}
