/*
 * Shows moreContentGradient when shouldShowMoreContentGradient allows it, and otherwise sets it to
 * GONE so it takes no layout space.
 */
package workout.cancellation

import android.view.View
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationBarriersFragment
import com.dradatro.android.results.util.hasView

class MoreContentGradientUpdater(val fragment: WorkoutCancellationBarriersFragment) : Runnable {

    override fun run() {
        // Does nothing when the fragment has no view, so binding is only read while a view exists.
        if (fragment.hasView()) {
            fragment.binding.moreContentGradient.visibility =
                if (WorkoutCancellationBarriersFragment.shouldShowMoreContentGradient(fragment)) View.VISIBLE else View.GONE
        }
    }
}
