/*
 * Turns the view model's one-off UI events into on-screen feedback. Errors become a short
 * Snackbar, and option requests become confirmation dialogs whose positive button calls
 * onOptionSelected with that same option. Refresh events go to the optional callback. Unfollow
 * uses a titled alert, while remove, block and unblock share a title-less dialog built from a
 * custom component. A null event does nothing.
 */
package com.dradatro.android.followers.connectionstate.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.followers.connectionstate.ConnectionStateViewModel
import com.dradatro.android.followers.connectionstate.ConnectionsChangedEvent
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent
import com.dradatro.android.ui.components.dialog.RtDialogOnClickListener

class SocialConnectionUiEventObserver(
        private val view: View,
        private val viewModel: ConnectionStateViewModel,
        private val onConnectionsChangedCallback: ((ConnectionsChangedEvent) -> Unit)?
) : Observer<ConnectionStateViewModel.UiEvent?> {

    /**
     * Context is read from the view on each event rather than stored.
     */
    override fun onChanged(event: ConnectionStateViewModel.UiEvent?) {
        val context = view.context

        when (event) {
            is ConnectionStateViewModel.UiEvent.ShowError -> {
                Snackbar.make(
                        view,
                        context.getString(
                                when (event.type) {
                                    ConnectionStateViewModel.ErrorType.NO_CONNECTION -> R.string.followers_default_error_no_connection
                                    ConnectionStateViewModel.ErrorType.EMAIL_NOT_CONFIRMED -> R.string.followers_error_email_not_confirmed
                                    ConnectionStateViewModel.ErrorType.OTHER -> R.string.followers_default_error_other
                                }),
                        Snackbar.LENGTH_SHORT
                ).also {
                    // Raises the Snackbar's line limit to 5 so longer error texts are not cut
                    // short; the safe call skips this if the text view is not found.
                    it.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = 5
                }.show()
            }
            is ConnectionStateViewModel.UiEvent.ShowOptions -> {
                // Only the first option is handled; an empty options list makes first() throw
                // NoSuchElementException.
                val option = event.options.first()
                when (option) {
                    ConnectionStateViewModel.Option.UNFOLLOW -> {
                        // Both title and message are formatted with the user name. The positive
                        // button sends UNFOLLOW back to the view model, and the cancel button has
                        // no listener attached.
                        RtDialog(context).apply {
                            showAlert(
                                    context.getString(
                                            R.string.followers_connection_state_unfollow_confirmation_title,
                                            event.userNameForDialog
                                    ),
                                    context.getString(R.string.followers_connection_state_unfollow_confirmation_message,
                                            event.userNameForDialog)
                            )
                            setPositiveButton(
                                    R.string.followers_connection_state_action_unfollow,
                                    object : RtDialogOnClickListener {
                                        override fun onDialogClick(dialog: RtDialog) {
                                            viewModel.onOptionSelected(option)
                                        }
                                    }
                            )
                            setNegativeButton(
                                    R.string.followers_connection_state_confirmation_action_cancel,
                                    null,
                                    null,
                                    null
                            )
                            show()
                        }

                    }
                    ConnectionStateViewModel.Option.REMOVE_FOLLOWER -> {
                        showConfirmationDialog(event, option,
                                R.string.followers_connection_state_remove_confirmation_message,
                                R.string.followers_connection_state_remove_confirmation_cta)
                    }
                    ConnectionStateViewModel.Option.BLOCK_USER -> {
                        showConfirmationDialog(event, option,
                                R.string.followers_connection_state_block_confirmation_message,
                                R.string.followers_connection_state_block_confirmation_cta)
                    }
                    ConnectionStateViewModel.Option.UNBLOCK_USER -> {
                        showConfirmationDialog(event, option,
                                R.string.followers_connection_state_unblock_confirmation_message,
                                R.string.followers_connection_state_unblock_confirmation_cta)
                    }
                }

            }
            is ConnectionStateViewModel.UiEvent.RefreshAfterAction -> {
                // Forwards the inner ConnectionsChangedEvent; nothing happens if no callback was
                // given.
                onConnectionsChangedCallback?.invoke(event.event)
            }
            // LiveData of a nullable type can deliver null, which is ignored.
            null -> {
            }
        }
    }

    /**
     * Shared builder for remove, block and unblock. The message is formatted with the event's user
     * name, cta labels the positive button, and the listener closes over option, so confirming
     * triggers exactly the action the dialog describes.
     */
    private fun showConfirmationDialog(
            event: ConnectionStateViewModel.UiEvent.ShowOptions,
            option: ConnectionStateViewModel.Option,
            @StringRes message: Int,
            @StringRes cta: Int
    ) {
        val context = view.context
        RtDialog(context).apply {
            addComponent(
                    RtDialogWithoutTitleComponent(
                            context,
                            context.getString(
                                    message,
                                    event.userNameForDialog
                            )
                    )
            )

            setPositiveButton(
                    cta,
                    object : RtDialogOnClickListener {
                        override fun onDialogClick(dialog: RtDialog) {
                            viewModel.onOptionSelected(option)
                        }
                    }
            )
            setNegativeButton(
                    R.string.followers_connection_state_confirmation_action_cancel,
                    null,
                    null,
                    null
            )
            show()
        }
    }

    /**
     * Created only from code, so the lint warning about missing XML view constructors is
     * suppressed.
     */
    @SuppressLint("ViewConstructor")
    class RtDialogWithoutTitleComponent(context: Context, message: String) : RtDialogBaseComponent(context) {

        override val layoutResId: Int
            get() = R.layout.followers_remove_follower_confirmation_dialog

        /**
         * layoutResId is a getter with no backing field, so it returns the layout id even if read
         * during the base constructor. This lookup relies on that layout already being inflated
         * when this init block runs.
         */
        init {
            findViewById<TextView>(R.id.dialogMessage).text = message
        }
    }

}
