/*
 * Asks the user, with a modal alert, whether to remove a bookmarked custom workout, and turns the
 * button callbacks into a suspending Boolean result. The dialog is built and shown inside
 * suspendCoroutine, so the caller's coroutine stays parked until one of the three callbacks
 * resumes it.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.usecase

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import listeners.DialogCancelListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ConfirmUnBookmarkCustomWorkoutUseCase {
    /**
     * Android dialogs have to be created and shown on the main thread, so the whole call switches
     * to this dispatcher before the dialog is built.
     */
    private val dispatcher: CoroutineDispatcher = RtDispatchers.main

    // Suspends until the user confirms (true), declines or cancels (false) the dialog.
    suspend operator fun invoke(context: Context) = withContext(dispatcher) {
        suspendCoroutine<Boolean> {
            val dialog = RtDialog(context)
            dialog.showAlert(
                R.string.bookmark_workout_creator_lost_progress_dialog_title,
                R.string.bookmark_workout_creator_remove_warning
            )

            dialog.setPositiveButton(
                textRes = R.string.bookmark_workout_creator_remove,
                callback = { _ -> it.resume(true) }

            )
            dialog.setNegativeButton(
                textRes = R.string.cancel,
                callback = { _ -> it.resume(false) },
            )
            dialog.setOnCancelListener(DialogCancelListener(dialog) { _ -> it.resume(false) })
            dialog.show()
        }
    }
}
