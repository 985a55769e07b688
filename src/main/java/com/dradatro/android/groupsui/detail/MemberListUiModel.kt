/*
 * Serves both the crew and members lists, each hidden, loading, or shown with users and two action
 * flags.
 */
package com.dradatro.android.groupsui.detail

sealed interface MemberListUiModel {

    object Hidden : MemberListUiModel

    object Loading : MemberListUiModel

    data class Show(
        val users: List<UserEntry>,
        val showInviteAction: Boolean,
        val showShowMoreAction: Boolean
    ) : MemberListUiModel
}
