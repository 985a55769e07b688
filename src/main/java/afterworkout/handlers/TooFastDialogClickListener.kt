package afterworkout.handlers

import android.content.Context
import android.content.DialogInterface
import com.dradatro.android.results.features.workout.afterworkout.AfterWorkoutFragmentHandler
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession

/**
 * "Discard" in the after-workout dialog for a workout finished too fast: the session is deleted
 * and the after-workout screens are left through the handler's finish callback.
 */
class TooFastDialogClickListener(
    private val context: Context,
    private val handler: AfterWorkoutFragmentHandler,
    private val workoutSession: WorkoutSession.Row
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        WorkoutSessionContentProviderManager.getInstance(context).deleteWorkout(workoutSession.id)
        handler.callback?.finish()
    }
}
