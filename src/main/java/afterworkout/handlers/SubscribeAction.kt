package afterworkout.handlers

import com.dradatro.android.common.util.tracking.AdjustTracker
import io.reactivex.functions.Action

/**
 * Background steps of the after-workout screens, chosen by [kind]. Kind 1: the summary's
 * schedule-workout promotion was opened; it is tracked as a feature interaction of "Schedule
 * Workout", whose success the schedule screen tracks.
 */
class SubscribeAction(private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            1 -> AdjustTracker.getInstance().trackFeatureInteraction("Schedule Workout", "open")
        }
    }
}
