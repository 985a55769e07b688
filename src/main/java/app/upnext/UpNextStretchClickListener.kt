/*
 * On click, records that stretching was started from an up-next item, then opens
 * DuringWorkoutActivity with one stretching workout that uses manual-swipe rules. The intent is
 * started from the item's parent activity, which also serves as its context.
 */
package app.upnext

import android.view.View
import com.dradatro.android.results.features.main.workoutstab.upnext.UpNextItem
import com.dradatro.android.results.features.main.workoutstab.upnext.UpNextViewModel
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType

class UpNextStretchClickListener(
    val item: UpNextItem,
    val stretchingData: WorkoutData
) : View.OnClickListener {

    /**
     * The cast throws ClassCastException when the item's view model is not an UpNextViewModel,
     * before anything is tracked or started.
     */
    override fun onClick(button: View?) {
        (item.viewModel as UpNextViewModel).workoutTabTracker.trackUpNextStartStretching()
        val context = item.parentActivity
        // The list holds exactly one WorkoutInput, so the started workout contains only the given
        // stretching data.
        val intent = DuringWorkoutActivity.createIntent(
            context,
            arrayListOf(
                WorkoutInput(stretchingData, WorkoutRuleSet.manualSwipe, WorkoutType.Stretching)
            ),
            "stretching",
            false
        )
        item.parentActivity.startActivity(intent)
    }
}
