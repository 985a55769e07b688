package com.dradatro.android.results.features.workoutcreator.setup

import android.view.View

// action 0 generates the workout, any other value navigates back
class WorkoutCreatorSetupClickListener(private val fragment: WorkoutCreatorSetupFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The activity is null once the fragment is detached, and then the back press is skipped.
        when (action) {
            0 -> fragment.viewModel.onGenerateWorkoutClicked()
            else -> fragment.activity?.onBackPressed()
        }
    }
}
