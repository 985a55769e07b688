package com.dradatro.android.results.features.trainingplan

import androidx.fragment.app.Fragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.FragmentResumedListener

class TrainingPlanTabletFragment : Fragment(R.layout.fragment_training_plan_tablet), FragmentResumedListener {

    override fun onFragmentResumed() {
        // Forward the resume event to the child fragments once the view is ready
        view?.post {
            // Only children implementing FragmentResumedListener are notified. If the view is
            // null, the event is dropped.
            childFragmentManager.fragments.filterIsInstance<FragmentResumedListener>().forEach { it.onFragmentResumed() }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
