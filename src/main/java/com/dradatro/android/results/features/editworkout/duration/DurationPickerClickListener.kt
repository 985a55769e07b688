/*
 * Opens a duration picker dialog for one of the two chips in EditWorkoutDurationsView and reports
 * the confirmed choice through the view's workoutDurationsChangedListener. The picker works on
 * indexes into the view's string value arrays. The current value is looked up by its text, and on
 * confirm the chosen index is mapped back to a string and parsed as an Int. Both value arrays and
 * the listener are lateinit, so they must be set before any click.
 */
package com.dradatro.android.results.features.editworkout.duration

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog

internal class DurationPickerClickListener(
    private val view: EditWorkoutDurationsView,
    private val value: Int,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 0 picks the exercise duration, any other type the pause/recovery duration
        when (type) {
            0 -> {
                val positiveButtonTextResId = R.string.rt_dialog_positive_button
                val negativeButtonTextResId = R.string.rt_dialog_negative_button

                // The start index is the position of the current value's text; for example, value
                // 30 in ["10","20","30"] gives 2.
                val durationPickerComponent = RtDialogDurationComponent(
                    context = view.context,
                    view.exerciseDurationValues.indexOf(value.toString()),
                    durationValues = view.exerciseDurationValues
                )
                RtDialog(view.context)
                    .run {
                        updateHeader(R.string.workout_creator_detail_exercise_time)
                        addComponent(durationPickerComponent)
                        // Runs only on confirm, so the negative button closes the dialog without
                        // notifying the listener. The chosen string is parsed with toInt, so every
                        // entry must be integer text.
                        setPositiveButton(positiveButtonTextResId, callback = {
                            view.workoutDurationsChangedListener.onExerciseDurationChanged(view.exerciseDurationValues[durationPickerComponent.getDurationValueIndex()].toInt())
                        })
                        setNegativeButton(negativeButtonTextResId)
                        show()
                    }
            }
            else -> {
                val positiveButtonTextResId = R.string.rt_dialog_positive_button
                val negativeButtonTextResId = R.string.rt_dialog_negative_button

                val durationPickerComponent = RtDialogDurationComponent(
                    context = view.context,
                    view.pauseRecoveryDurationValues.indexOf(value.toString()),
                    durationValues = view.pauseRecoveryDurationValues
                )

                RtDialog(view.context)
                    .run {
                        updateHeader(R.string.workout_creator_detail_pause_time)
                        addComponent(durationPickerComponent)
                        // Same flow as the exercise branch, but it reads the pause/recovery array
                        // and calls onPauseRecoveryDurationChanged.
                        setPositiveButton(positiveButtonTextResId, callback = {
                            view.workoutDurationsChangedListener.onPauseRecoveryDurationChanged(view.pauseRecoveryDurationValues[durationPickerComponent.getDurationValueIndex()].toInt())
                        })
                        setNegativeButton(negativeButtonTextResId)
                        show()
                    }
            }
        }
    }
}
