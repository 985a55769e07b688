package com.dradatro.android.followers.discovery.viewmodel

import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.data.SocialUser

data class SuggestionItem(
    val socialUser: SocialUser,
    val reasons: List<String>
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it. copy recomputes it from
     * socialUser rather than keeping a reassigned value.
     */
    var uiState: ConnectionButtonsState.UiState = ConnectionButtonsState.resolveButtons(
        outbound = socialUser.outbound,
        inbound = socialUser.inbound,
        canBeMutualFriend = AllowedStates.FOLLOW_AND_UNFOLLOW,
        markAsRead = false,
        statusCode = "",
        userGuid = socialUser.guid
    )
}
