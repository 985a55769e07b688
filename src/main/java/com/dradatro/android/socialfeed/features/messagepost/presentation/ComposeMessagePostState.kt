/*
 * Describes the compose screen as exactly two states: Open holds everything the form renders,
 * while Dismiss closes it.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation

import com.dradatro.android.socialfeed.features.messagepost.domain.entities.LoggedInUser

sealed class ComposeMessagePostState {
    data class Open(
        val loggedInUser: LoggedInUser,
        val text: String,
        val hasInputFieldError: Boolean,
        val charactersLeft: Int,
        val publishButtonState: PublishButtonState,
        val discardPostDialogDisplayed: Boolean,
        val hasNonBlockingError: Boolean,
    ) : ComposeMessagePostState()

    /**
     * Dismiss carries only finishWithResult, so no draft text or user survives into it.
     */
    data class Dismiss(val finishWithResult: Boolean) : ComposeMessagePostState()
}
