/*
 * Resets the training plan only after two confirmations in a row. Each dialog suspends the caller
 * until the user picks a button or dismisses it. Any "no" or cancel returns false before anything
 * changes. Two "yes" answers quit the plan on the io dispatcher and return true.
 */
package com.dradatro.android.results.features.trainingplan

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

object ResetTrainingPlanUtil {
    suspend fun resetWithDialogs(context: Context): Boolean {
        // suspendCoroutine turns the dialog callbacks into a Boolean result the coroutine can wait
        // on.
        val isResetConfirmed = suspendCoroutine<Boolean> { continuation ->
            val trainingPlanDeleteDialog = RtDialog(context)
            trainingPlanDeleteDialog.showAlert(
                R.string.reset_training_plan_dialog_title,
                R.string.reset_training_plan_dialog_message)
            trainingPlanDeleteDialog.setPositiveButton(R.string.more_tab_stop_trainingplan_confirm_dialog_yes, callback = { continuation.resume(true) })
            trainingPlanDeleteDialog.setNegativeButton(R.string.more_tab_stop_trainingplan_confirm_dialog_no, callback = { continuation.resume(false) })
            // Dismissing the dialog without a button, for example with back, counts as declining.
            trainingPlanDeleteDialog.setOnCancelListener { continuation.resume(false) }
            trainingPlanDeleteDialog.show()
        }

        if (!isResetConfirmed) {
            return false
        }

        // Reached only after the first "yes"; it asks a second time before the irreversible quit.
        val isSecondConfirmed = suspendCoroutine<Boolean> { continuation ->
            val trainingPlanSecondDeleteDialog = RtDialog(context)
            trainingPlanSecondDeleteDialog.showAlert(
                R.string.reset_training_plan_dialog_confirm_title,
                R.string.reset_training_plan_dialog_confirm_message)
            trainingPlanSecondDeleteDialog.setPositiveButton(R.string.more_tab_stop_trainingplan_confirm_dialog_yes, callback = { continuation.resume(true) })
            trainingPlanSecondDeleteDialog.setNegativeButton(R.string.more_tab_stop_trainingplan_confirm_dialog_no, callback = { continuation.resume(false) })
            trainingPlanSecondDeleteDialog.setOnCancelListener { continuation.resume(false) }
            trainingPlanSecondDeleteDialog.show()
        }

        if (!isSecondConfirmed) {
            return false
        }

        // blockingAwait holds an io thread until the quit completes. A failure surfaces as an
        // exception instead of a false result.
        return withContext(RtDispatchers.io) {
            TrainingPlanModel.trainingPlanModel.quitTrainingPlan().blockingAwait()
            true
        }
    }
}
