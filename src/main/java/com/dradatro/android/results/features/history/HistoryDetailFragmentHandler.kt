/*
 * Supplies the history detail screen's menu and its share action. onViewCreated loads the workout
 * session named by the arguments' workoutId into the inherited workoutSession field, then writes
 * it back into the arguments. The share menu item later shares that same session from a coroutine,
 * so a tap before the session is loaded shares nothing.
 */
package com.dradatro.android.results.features.history

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.results.features.sharing.FragmentHandler
import com.dradatro.android.results.features.sharing.SharingTrainingWorkoutUseCase
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.launch

internal class HistoryDetailFragmentHandler(context: Context?) : FragmentHandler(context) {

    override fun getFragmentId(): Int {
        // The menu is offered only when title holds HistoryDetailFragment's class name; -1 means
        // no menu for any other fragment.
        return if (title == HistoryDetailFragment::class.java.name)
            R.menu.menu_history_detail
        else
            -1
    }

    override fun onMenuItemSelected(item: MenuItem, activity: FragmentActivity): Boolean {
        val id = item.itemId

        if (id == R.id.menu_item_action_share) {
            activity.lifecycleScope.launch {
                // Copying the field to a local lets the null check and the share call see the same
                // value, even if workoutSession changes while the coroutine runs.
                val finalWorkoutSession = workoutSession
                if (finalWorkoutSession != null) {
                    val stwuc = SharingTrainingWorkoutUseCase()
                    stwuc.shareWorkout(activity, finalWorkoutSession, "workout_details")
                }
            }
            // The tap is reported as handled even when there is no session to share.
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        if (arguments != null) {
            val workoutId = arguments.getLong("workoutId")
            val workoutName = arguments.getString("workoutName")
            val singleExerciseReps = arguments.getString("singleExerciseReps")
            val workoutSessionContentProviderManager = WorkoutSessionContentProviderManager.getInstance(context)
            workoutSession = workoutSessionContentProviderManager.getWorkout(workoutId)
            // Putting the loaded session back under key_extra_workout lets anything that reads
            // these arguments get the full session, not just its id.
            arguments.putSerializable("key_extra_workout", workoutSession)
        }
    }

}
