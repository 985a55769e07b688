/*
 * Shows a disconnect confirmation dialog and suspends the caller until the user confirms. The
 * dialog's callbacks are bridged into a single suspend call.
 */
package com.dradatro.android.partneraccounts.core.usecases.details

import com.dradatro.android.partneraccounts.core.wrapper.ConnectionResultOwner
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ShowDisconnectConfirmationDialogUseCase {

    /**
     * suspendCoroutine turns the callback-based RtDialog into a suspend call. Only the positive
     * button's listener resumes the continuation, so a return always means the user confirmed.
     */
    suspend fun showDisconnectConfirmationDialog(connectionResultOwner: ConnectionResultOwner): Result.Disconnect =
        suspendCoroutine { continuation ->
            val disconnectConfirmationDialog = RtDialog(connectionResultOwner.context)
            // The title and description are set before the buttons are added and before show() is
            // called.
            disconnectConfirmationDialog.showAlert(
                R.string.partner_account_disconnect_confirmation_dialog_title,
                R.string.partner_account_disconnect_confirmation_dialog_description
            )
            disconnectConfirmationDialog.setPositiveButton(R.string.partner_account_disconnect_confirmation_dialog_positive_button, null) {
                continuation.resume(Result.Disconnect)
            }
            // The negative button gets only text and null arguments, with no listener that touches
            // the continuation.
            disconnectConfirmationDialog.setNegativeButton(R.string.partner_account_disconnect_confirmation_dialog_negative_button, null, null, null)
            disconnectConfirmationDialog.show()
        }

    /**
     * There is a single case, so the return type carries no outcome other than confirmation.
     */
    sealed class Result {
        object Disconnect : Result()
    }
}
