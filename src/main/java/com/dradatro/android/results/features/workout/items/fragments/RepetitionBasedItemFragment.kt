/*
 * Shows a timed workout item's countdown in a single timer label: setRemainingSeconds turns whole
 * seconds into a formatted duration, and finish blanks the label.
 */
package com.dradatro.android.results.features.workout.items.fragments

import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.workout.items.TimedWorkoutItem
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeRepetitionBasedItemBinding
import com.dradatro.android.results.util.hasView

open class RepetitionBasedItemFragment : WorkoutItemFragment(), TimedWorkoutItem {
    companion object {}

    private val repetitionBasedItemBinding by viewBinding(IncludeRepetitionBasedItemBinding::bind)

    override val layoutResId: Int = R.layout.fragment_repetition_based_item

    /**
     * Returns silently while no view exists, so callers may push text before the view is created
     * or after it is destroyed.
     */
    open fun setRepetitionText(repetitionText: String) {
        if (!hasView()) return

        repetitionBasedItemBinding.timerText.text = repetitionText
    }

    override fun setRemainingSeconds(remainingSeconds: Int) {
        // Multiplying by 1000L makes the product a Long, so seconds become milliseconds without
        // Int overflow; 90 seconds becomes 90000.
        setRepetitionText(
            DurationFormatter.formatDuration(remainingSeconds * 1000L)
        )
    }

    override fun getExerciseId(): String {
        return this.exercise.exerciseId
    }

    override fun finish() {
        setRepetitionText("")
    }
}
