/*
 * Binds a connection button state onto an RtButton. A one-button state makes the button visible
 * and sets its label, style, enabled flag and progress. Any other state hides the button.
 */
package com.dradatro.android.followers.discovery.view

import android.view.View
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.button.RtButton

internal fun RtButton.bindUiState(uiState: ConnectionButtonsState.UiState) {
    if (uiState is ConnectionButtonsState.UiState.OneButton) {
        // Progress is turned off before text and type change, and is restored from loadingState as
        // the last step.
        showProgress = false
        visibility = View.VISIBLE
        text = with(context) {
            // Label by the position of the connection button type; other types get no text
            when (uiState.buttonType.ordinal) {
                0 -> getString(R.string.followers_connection_state_action_follow)
                2 -> getString(R.string.followers_connection_management_requested)
                3 -> getString(R.string.followers_connection_state_following)
                4 -> getString(R.string.followers_connection_state_action_unblock)
                else -> null
            }
        }
        // The when is an exhaustive expression, so a new style will not compile until it is mapped
        // to a button type.
        type = when (uiState.buttonStyle) {
            ConnectionButtonsState.ButtonStyle.PRIMARY -> ButtonType.PRIMARY
            ConnectionButtonsState.ButtonStyle.SECONDARY -> ButtonType.SECONDARY
        }
        isEnabled = uiState.buttonEnabled
        showProgress = uiState.loadingState
    } else {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        visibility = View.GONE
    }
}
