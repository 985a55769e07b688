/*
 * Describes the join area as hidden, a pending invitation, or a join button.
 */
package com.dradatro.android.groupsui.detail

sealed interface JoinSectionUiModel {

    object Hidden : JoinSectionUiModel

    /**
     * Accept and decline have separate in-progress flags, but only accept has an enabled flag.
     */
    data class PendingInvitation(
        val invitationText: String,
        val acceptInProgress: Boolean,
        val declineInProgress: Boolean,
        val acceptEnabled: Boolean,
        val additionalHint: String
    ) : JoinSectionUiModel

    data class JoinButton(
        val joinInProgress: Boolean,
        val joinEnabled: Boolean,
        val additionalHint: String,
    ) : JoinSectionUiModel
}
