/*
 * Pairs a suggested user with its reasons and starts uiState from the user's outbound and inbound
 * connections, not loading. uiState is mutable and, because it is declared in the body, is not
 * part of equals or copy.
 */
package com.dradatro.android.followers.discovery.viewmodel

import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.data.SocialUser

data class SuggestionItem(
    val socialUser: SocialUser,
    val reasons: List<String>
) {
    var uiState: ConnectionButtonsState.UiState = ConnectionButtonsState.resolveButtons(
        connectionAsSource = socialUser.outbound,
        connectionAsTarget = socialUser.inbound,
        allowedStates = AllowedStates.FOLLOW_AND_UNFOLLOW,
        isLoading = false,
        ownUserGuid = "",
        targetUserGuid = socialUser.guid
    )
}
