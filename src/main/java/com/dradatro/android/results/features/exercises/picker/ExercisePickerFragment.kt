/*
 * Reuses the exercise list as a picker for another screen. It shows a close icon in the toolbar
 * and returns the chosen exercise id as an activity result instead of opening its detail.
 */
package com.dradatro.android.results.features.exercises.picker

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.results.features.exercises.list.ExercisesListFragment
import com.dradatro.android.results.lite.R

class ExercisePickerFragment : ExercisesListFragment() {

    override fun getLayoutResId() = R.layout.fragment_exercises_list
    /**
     * Returns false whatever the device, unlike a list that can run as master-detail.
     */
    override fun isMasterDetail() = false

    override fun setupToolbar() {
        super.setupToolbar()
        (requireActivity() as DradatroBaseFragmentActivity).getToolbar().setNavigationIcon(R.drawable.ic_close_x)
    }

    /**
     * The caller reads the id from the "pickedExerciseId" extra with RESULT_OK. The thumbnail view
     * is ignored and the activity closes at once.
     */
    override fun onItemClick(exerciseId: String, exerciseThumbnailView: ImageView) {
        Intent().also {
            it.putExtra("pickedExerciseId", exerciseId)
            requireActivity().setResult(Activity.RESULT_OK, it)
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
