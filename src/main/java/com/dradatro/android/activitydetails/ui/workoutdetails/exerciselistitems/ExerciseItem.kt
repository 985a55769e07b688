/*
 * Renders one workout exercise as a list row. bind picks the name text and the clock value from
 * the exercise's subtype. initializeViewBinding builds the binding by hand from the inflated row,
 * looking up its two text views by id.
 */
package com.dradatro.android.activitydetails.ui.workoutdetails.exerciselistitems

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.activitydetails.core.WorkoutExercise
import com.dradatro.android.activitydetails.databinding.ListItemUadWorkoutExerciseBinding
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.workoutmetadata.RtWorkoutMetaData
import com.xwray.groupie.viewbinding.BindableItem
import java.time.Duration

class ExerciseItem(private val exercise: WorkoutExercise) : BindableItem<ListItemUadWorkoutExerciseBinding>() {

    override fun getLayout(): Int = R.layout.list_item_uad_workout_exercise


    override fun bind(localViewBinding: ListItemUadWorkoutExerciseBinding, position: Int) {
        val context = localViewBinding.root.context

        // Stays zero for a Pause, and that branch sets no name text either.
        var durationToDisplay = Duration.ZERO

        when (exercise) {
            is WorkoutExercise.DurationBasedExercise -> {
                durationToDisplay = exercise.getDuration()
                val finalDurationToDisplay = exercise.targetDuration
                // Caps the shown time at the target. A 47 s measured duration against a 45 s
                // target shows 45 s, while a shorter duration is shown unchanged.
                if (durationToDisplay > finalDurationToDisplay) {
                    durationToDisplay = finalDurationToDisplay
                }
                // The name string gets the target in whole seconds, since Duration.seconds drops
                // any fraction, followed by the exercise name looked up by its id.
                localViewBinding.exerciseName.text = context.getString(
                    R.string.activity_details_workout_details_exercise_with_target_duration,
                    finalDurationToDisplay.seconds,
                    RtWorkoutMetaData.getExerciseName(exercise.exerciseId)
                )
            }

            is WorkoutExercise.RepetitionBasedExercise -> {
                durationToDisplay = exercise.getDuration()
                // Repetition rows show the target count and the measured duration without any cap.
                localViewBinding.exerciseName.text = context.getString(
                    R.string.activity_details_workout_details_exercise_with_repetitions,
                    exercise.targetRepetitions,
                    RtWorkoutMetaData.getExerciseName(exercise.exerciseId)
                )
            }

            is WorkoutExercise.Pause -> {}
        }
        localViewBinding.exerciseDuration.text = DurationFormatter.formatClock(
            durationToDisplay.toMillis(),
            true,
            true,
            true
        )
    }

    override fun initializeViewBinding(itemView: View): ListItemUadWorkoutExerciseBinding {
        // looks up the required child views and reports the first missing one by resource name
        var id = R.id.exerciseDuration
        val exerciseDuration: View? = ViewBindings.findChildViewById(itemView, R.id.exerciseDuration)
        if (exerciseDuration != null) {
            id = R.id.exerciseName
            val exerciseName: View? = ViewBindings.findChildViewById(itemView, R.id.exerciseName)
            if (exerciseName != null) {
                // These casts require the root to be a ConstraintLayout and both children to be
                // TextViews, otherwise a ClassCastException is thrown.
                return ListItemUadWorkoutExerciseBinding(
                    itemView as ConstraintLayout,
                    exerciseDuration as TextView,
                    exerciseName as TextView
                )
            }
        }
        // Reached when either lookup returned null.
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
