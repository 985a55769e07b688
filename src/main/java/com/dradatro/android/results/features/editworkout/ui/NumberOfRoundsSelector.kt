/*
 * Combines an RtStepper limited to 1..8 with a label showing the round count as a plural string.
 * setData pushes a state into both views without notifying listeners. User taps flow out through
 * the listener given to setValueChangedListener. The last state is kept, so pushing an equal state
 * again does no work.
 */
package com.dradatro.android.results.features.editworkout.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewNumberRoundsSelectorBinding

class NumberOfRoundsSelector : ConstraintLayout {

    private val binding: ViewNumberRoundsSelectorBinding
    /**
     * Starts at 0, so a first setData with roundCount 0 equals it and returns early, leaving both
     * views as inflated.
     */
    private var state = NumberOfRoundsState(0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_number_rounds_selector, this)

        binding = ViewNumberRoundsSelectorBinding.bind(this)
        binding.stepper.run {
            min = 1
            max = 8
        }
    }

    /**
     * Reports the stepper's changes made by the user (pushed data does not notify).
     */
    fun setValueChangedListener(listener: RtStepper.ChangeListener) {
        binding.stepper.addChangeListener(listener)
    }

    fun setData(state: NumberOfRoundsState) {
        if (state == this.state) return
        this.state = state

        with(binding) {
            // roundCount both picks the plural form and fills its number placeholder.
            numberOfRounds.text = resources.getQuantityString(R.plurals.workout_creator_round_count, state.roundCount, state.roundCount)
            stepper.updateValue(state.roundCount, false)
        }
    }
}
