package afterworkout.handlers

import android.view.View
import com.dradatro.android.results.features.workout.afterworkout.WorkoutSummaryFragment
import com.dradatro.android.results.util.permission.ResultsPermissionHelper

/**
 * Click listener of the after-workout screens, chosen by [kind]. Kind 11: the take-picture button
 * of the summary's progress-pictures card opens the camera; without the camera permission (102)
 * it asks for it, and a grant comes back through the fragment's onPermissionGranted.
 */
class TakePicClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            11 -> {
                val fragment = target as WorkoutSummaryFragment
                val permissionHelper = ResultsPermissionHelper.getInstance()
                if (permissionHelper.hasPermission(102, fragment.requireContext())) {
                    fragment.onPermissionGranted(102)
                } else {
                    permissionHelper.requestPermission(102, fragment)
                }
            }
        }
    }
}
