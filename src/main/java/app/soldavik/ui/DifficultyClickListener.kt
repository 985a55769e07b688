/*
 * Handles a click on a difficulty choice by submitting the matching feedback string to the
 * fragment's view model, then exiting the workout.
 */
package app.soldavik.ui

import android.view.View
import com.dradatro.android.results.features.soldavik.WorkoutCompleteFragment

public class DifficultyClickListener(public val fragment: WorkoutCompleteFragment, public val kind: Int) : View.OnClickListener {
    public override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                this.fragment.viewModel.submitFeedback("easy")
                this.fragment.exitWorkout()
            }
            1 -> {
                this.fragment.viewModel.submitFeedback("medium")
                this.fragment.exitWorkout()
            }
            else -> {
                this.fragment.viewModel.submitFeedback("hard")
                this.fragment.exitWorkout()
            }
        }
    }
}
