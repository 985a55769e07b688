package com.dradatro.android.followers.connectionstate

import com.dradatro.android.followers.connectionstate.ConnectionButtonsState.ButtonStyle
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState.ButtonType
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState.UiState
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class ConnectionButtonsStateTest {

    private fun connection(status: SocialConnectionStatus) = SocialConnection("c", 1, status, "me", "other")

    private fun resolve(
        outgoing: SocialConnectionStatus?,
        incoming: SocialConnectionStatus?,
        allowedStates: AllowedStates,
        otherUserGuid: String = "other",
    ) = ConnectionButtonsState.resolveButtons(
        outgoing?.let(::connection),
        incoming?.let(::connection),
        allowedStates,
        true,
        "me",
        otherUserGuid
    )

    @Test
    fun anIncomingRequestIsAnsweredWithAcceptAndDeclineUnlessOnlyFollowingIsAllowed() {
        assertEquals(UiState.AcceptDeclineButtons(false, true, false), resolve(null, SocialConnectionStatus.PENDING, AllowedStates.ALL))
        assertEquals(
            UiState.AcceptDeclineButtons(true, true, false),
            resolve(SocialConnectionStatus.FOLLOWING, SocialConnectionStatus.PENDING, AllowedStates.REACT_AND_FOLLOW_BACK)
        )
        // A pending request wins over the own block when reacting is allowed.
        assertEquals(
            UiState.AcceptDeclineButtons(false, true, false),
            resolve(SocialConnectionStatus.BLOCKED, SocialConnectionStatus.PENDING, AllowedStates.FOLLOW_OR_REACT)
        )
        assertEquals(
            UiState.OneButton(ButtonType.FOLLOW, true, true, ButtonStyle.SECONDARY),
            resolve(null, SocialConnectionStatus.PENDING, AllowedStates.FOLLOW_ONLY)
        )
    }

    @Test
    fun aSentRequestIsADisabledButtonThatShowsNoProgress() {
        assertEquals(
            UiState.OneButton(ButtonType.REQUEST_SENT, false, false, ButtonStyle.PRIMARY),
            resolve(SocialConnectionStatus.PENDING, null, AllowedStates.ALL)
        )
        assertEquals(
            UiState.OneButton(ButtonType.REQUEST_SENT, false, false, ButtonStyle.SECONDARY),
            resolve(SocialConnectionStatus.PENDING, null, AllowedStates.FOLLOW_AND_UNFOLLOW)
        )
    }

    @Test
    fun followingShowsAnUnfollowableButtonOnlyWhereUnfollowingIsAllowedAndTheOwnProfileShowsNone() {
        assertEquals(
            UiState.OneButton(ButtonType.FOLLOWING, true, true, ButtonStyle.SECONDARY),
            resolve(SocialConnectionStatus.FOLLOWING, null, AllowedStates.FOLLOW_AND_UNFOLLOW)
        )
        assertEquals(UiState.NoButton, resolve(SocialConnectionStatus.FOLLOWING, null, AllowedStates.FOLLOW_ONLY))
        assertEquals(UiState.NoButton, resolve(null, null, AllowedStates.FOLLOW_AND_UNFOLLOW, otherUserGuid = "me"))
        assertEquals(UiState.NoButton, resolve(null, null, AllowedStates.FOLLOW_ONLY, otherUserGuid = "me"))
        assertEquals(
            UiState.OneButton(ButtonType.UNBLOCK, true, true, ButtonStyle.PRIMARY),
            resolve(SocialConnectionStatus.BLOCKED, SocialConnectionStatus.FOLLOWING, AllowedStates.ALL)
        )
    }
}
