/*
 * Wraps a SocialUser with the reasons it is suggested, copying its display fields once at
 * construction.
 */
package com.dradatro.android.followers.discovery.suggestions.viewmodel

import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.data.SocialUser

data class SuggestionItem(
    val socialUser: SocialUser,
    val reasons: List<String>
) {
    val userGuid = socialUser.guid
    val userName = socialUser.name
    val avatarUrl = socialUser.avatarUrl
    val subtitle = socialUser.subtitle()
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy. It starts as
     * follow-only buttons built from both connection directions.
     */
    var uiState: ConnectionButtonsState.UiState =
        ConnectionButtonsState.createUiState(socialUser.outboundConnection, socialUser.inboundConnection, AllowedStates.FOLLOW_ONLY, false, "", socialUser.guid)
}
