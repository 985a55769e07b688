/*
 * One click listener serves three unrelated screens, chosen by kind. Kind 0 dismisses a history
 * card and starts a stretching workout, and kind 1 moves the selection in the standalone workouts
 * list. Any other kind throttles a callback. In kinds 0 and 1 the int named throttleTimeMillis is
 * used as an adapter position, not as a time.
 */
package app.historydetail

import android.view.View
import com.dradatro.android.results.features.history.HistoryRecentUIAdapter
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsAdapter
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.settings.ResultsSettings
import kotlin.jvm.internal.Ref

// kind selects the click behaviour; the meaning of target, action and the int depends on it
class WorkoutItemClickListener(
    private val target: Any,
    private val throttleTimeMillis: Int,
    private val action: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as HistoryRecentUIAdapter
                val grouping = action as ArrayList<WorkoutInput>
                // The stamp is written before the card is removed, so it holds the dismissal time.
                ResultsSettings.getAppSettings().historyStretchingCardLastShownTimestamp.set(System.currentTimeMillis())
                // removeAt and notifyItemRemoved must use the same index to keep the adapter and
                // its data in step; a position past the end of items throws.
                adapter.items.removeAt(throttleTimeMillis)
                adapter.notifyItemRemoved(throttleTimeMillis)
                val intent =
                    DuringWorkoutActivity.createIntent(view.context, grouping, "stretching", false)
                view.context.startActivity(intent)
            }
            1 -> {
                val adapter = target as StandaloneWorkoutsAdapter
                val standaloneWorkoutData = action as StandaloneWorkoutData
                // The old selected row is refreshed before selectedPosition changes, so both rows
                // redraw. Moving from 2 to 5 refreshes rows 2 and 5, and clicking the selected row
                // refreshes it twice.
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.selectedPosition = throttleTimeMillis
                adapter.notifyItemChanged(throttleTimeMillis)
                adapter.onItemClickListener?.onItemClick(standaloneWorkoutData)
            }
            else -> {
                // Listeners built with the same LongRef share one throttle window.
                val lastClickTime = target as Ref.LongRef
                val callback = action as (View) -> Unit
                // With a throttle of 500 and a last click at 1000, a tap at 1400 or 1500 is
                // dropped, and a tap at 1600 runs the callback and moves the stamp to 1600.
                val now = System.currentTimeMillis()
                // ignore taps that follow the previous one too closely
                if (now - lastClickTime.element > throttleTimeMillis) {
                    lastClickTime.element = now
                    callback(view)
                }
            }
        }
    }
}
