package afterworkout.handlers

import android.content.DialogInterface
import com.dradatro.android.results.features.workout.afterworkout.AfterWorkoutFragmentHandler

/**
 * Dismissing the too-fast dialog, by either button, marks it as shown, so a restored screen does
 * not ask again (the flag is saved with the handler's state).
 */
class AfterWorkoutDismissListener(private val handler: AfterWorkoutFragmentHandler) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        handler.tooFastDialogShown = true
    }
}
