/*
 * A compound view with two chips that show the exercise and pause/recovery durations; tapping a
 * chip opens a picker through DurationPickerClickListener. It inflates its layout once and builds
 * the view binding by hand, throwing at construction if either chip is missing. The owner must
 * assign workoutDurationsChangedListener and both value arrays before a chip is tapped. New state
 * arrives through updateViewState, which also replaces both click listeners so each picker starts
 * from the latest value.
 */
package com.dradatro.android.results.features.editworkout.duration

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewEditWorkoutDurationsBinding
import com.dradatro.android.ui.components.chip.RtExtendedValueChip

@SuppressLint("SetTextI18n")
internal class EditWorkoutDurationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewEditWorkoutDurationsBinding

    lateinit var workoutDurationsChangedListener: WorkoutDurationsChangedListener

    /**
     * Every duration is 0 until updateViewState supplies real values; workoutDuration is stored
     * but not shown on either chip.
     */
    var durationsEditState: DurationsEditState = DurationsEditState(
        exerciseDuration = defaultDuration,
        pauseRecoveryDuration = defaultDuration,
        workoutDuration = defaultDuration
    )

    /**
     * Picker option texts, read by the click listener and parsed with toInt when chosen, so each
     * entry must be integer text.
     */
    lateinit var exerciseDurationValues: Array<String>
    lateinit var pauseRecoveryDurationValues: Array<String>

    init {
        // Inflated with attachToRoot false and then added, so the layout root becomes a child of
        // this view; the binding later casts that root to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_edit_workout_durations, this, false)
        addView(view)

        // Pull view references
        val exerciseDurationValue = ViewBindings.findChildViewById<RtExtendedValueChip>(view, R.id.exerciseDurationValue)
        val pauseDurationValue = ViewBindings.findChildViewById<RtExtendedValueChip>(view, R.id.pauseDurationValue)

        // Create binding
        if (exerciseDurationValue == null || pauseDurationValue == null) {
            val missingId = if (exerciseDurationValue == null) R.id.exerciseDurationValue else R.id.pauseDurationValue
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        binding = ViewEditWorkoutDurationsBinding(view as ConstraintLayout, exerciseDurationValue, pauseDurationValue)
    }

    /**
     * Shows the exercise and pause durations on their chips; a click opens the picker preset to
     * the shown value (type 0 exercise, 1 pause/recovery).
     */
    fun updateViewState(durationsEditState: DurationsEditState) {
        this.durationsEditState = durationsEditState
        binding.exerciseDurationValue.setValue(context.getString(R.string.workout_creator_detail_exercise_pause_time, durationsEditState.exerciseDuration))
        binding.exerciseDurationValue.setOnClickListener(DurationPickerClickListener(this, durationsEditState.exerciseDuration, 0))
        binding.pauseDurationValue.setValue(context.getString(R.string.workout_creator_detail_exercise_pause_time, durationsEditState.pauseRecoveryDuration))
        binding.pauseDurationValue.setOnClickListener(DurationPickerClickListener(this, durationsEditState.pauseRecoveryDuration, 1))
    }

    companion object {
        private const val defaultDuration: Int = 0
    }
}
