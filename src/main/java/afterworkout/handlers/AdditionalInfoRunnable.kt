package afterworkout.handlers

import android.view.View
import com.dradatro.android.results.features.workout.afterworkout.WorkoutSummaryFragment
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator

/**
 * The delayed steps of the after-workout screens, chosen by [kind]. Kind 1: the progress-pictures
 * card of the workout summary appears one screen width off to the left and slides in after a
 * further 200 ms. Kind 0 (AfterWorkoutFragmentHandler's "postToRemoteTask", run after the
 * additional info is saved and a sync started): what it posted is in no file, so it does nothing.
 */
class AdditionalInfoRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                // The summary may already be gone; then there is no card to show.
                val card = (target as WorkoutSummaryFragment).binding?.contentBinding?.garriVikCard?.garriVikCard ?: return
                card.visibility = View.VISIBLE
                card.translationX = -card.resources.displayMetrics.widthPixels.toFloat()
                card.animate()
                    .translationX(0f)
                    .setStartDelay(200)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
            }
        }
    }
}
