/*
 * Builds a fixed groupie Section holding three workout-tab rows, in this order: workout creator,
 * standalone workout and exercises. Each row is a WorkoutsTabListItem that gets its title and
 * subtitle from string resources through the given context. All three rows share the single
 * callback passed in. The large flag picks the large drawable variant for every row at once.
 */
package com.dradatro.android.results.features.main.workoutstab

import android.content.Context
import com.dradatro.android.results.lite.R
import com.xwray.groupie.Section

class WorkoutsTabGroup(context: Context, large: Boolean, callback: WorkoutsTabListItem.Callback) :
    Section() {
    init {
        // Each run block scopes its locals so the same names can be reused per row; the type
        // object given to each item is what the callback later receives when that row is tapped.
        run {
            val imageRes = if (large) R.drawable.ic_basic_workout_large else R.drawable.ic_basic_workout
            val title = context.getString(R.string.workouts_tab_workout_creator_title)
            val subtitle = context.getString(R.string.workouts_tab_workout_creator_subtitle)
            val type = WorkoutsTabItem.WorkoutCreator
            val item = WorkoutsTabListItem(imageRes, title, subtitle, type, callback)
            add(item)
        }
        run {
            val imageRes = if (large) R.drawable.ic_standalone_workout_large else R.drawable.ic_standalone_workout
            val title = context.getString(R.string.workouts_tab_standalone_title)
            val subtitle = context.getString(R.string.workouts_tab_standalone_subtitle)
            val type = WorkoutsTabItem.StandaloneWorkout
            val item = WorkoutsTabListItem(imageRes, title, subtitle, type, callback)
            add(item)
        }
        run {
            val imageRes = if (large) R.drawable.ic_exercises_large else R.drawable.ic_exercises
            val title = context.getString(R.string.workouts_tab_exercises_title)
            val subtitle = context.getString(R.string.workouts_tab_exercises_subtitle)
            val type = WorkoutsTabItem.Exercises
            val item = WorkoutsTabListItem(imageRes, title, subtitle, type, callback)
            add(item)
        }
    }
}
