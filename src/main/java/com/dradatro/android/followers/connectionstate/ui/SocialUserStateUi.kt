/*
 * Holds one user's connection view state: initial inbound and outbound statuses, button state from
 * ConnectionButtonsState.resolveButtons, and a label computed once in init. The label compares the
 * user's current connections with the initial statuses, so passing earlier initial statuses with
 * an updated user lets init detect a transition such as an accepted request. Equality checks the
 * user, allowed states, initial statuses and buttons, while the hash uses only the user's guid.
 */
package com.dradatro.android.followers.connectionstate.ui

import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.connectionstate.ConnectionLabelsState
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.repo.FollowersSync

/**
 * Default values are evaluated in order from socialUser at construction. A caller that omits them
 * gets initial statuses equal to the current ones.
 */
data class SocialUserStateUi(
    val ownUserGuid: String,
    val socialUser: SocialUser,
    val allowedStates: AllowedStates,
    val followersSyncKeyProvider: FollowersSync.KeyProvider,
    val initialOutboundConnectionStatus: SocialConnectionStatus? =
        socialUser.outbound?.status,
    val initialInboundConnectionStatus: SocialConnectionStatus? =
        socialUser.inbound?.status,
    val buttonState: ConnectionButtonsState.UiState = ConnectionButtonsState.resolveButtons(
        socialUser.outbound,
        socialUser.inbound,
        allowedStates,
        false,
        ownUserGuid,
        socialUser.guid
    )
) {

    // Derived from the current connections compared with the initial statuses.
    val labelState: ConnectionLabelsState.LabelState

    /**
     * labelState is assigned once here. Only REACT_AND_FOLLOW_BACK and FOLLOW_OR_REACT can produce
     * a label other than NONE.
     */
    init {
        val outbound = socialUser.outbound
        val inbound = socialUser.inbound
        labelState = when (allowedStates) {
            AllowedStates.REACT_AND_FOLLOW_BACK -> {
                // Example: inbound was PENDING and is now FOLLOWING, and outbound is unchanged
                // (null both times or PENDING both times), giving FOLLOW_REQUEST_ACCEPTED.
                val isJustStartFollowing =
                        initialInboundConnectionStatus == SocialConnectionStatus.PENDING &&
                                inbound?.status == SocialConnectionStatus.FOLLOWING &&
                                initialOutboundConnectionStatus == outbound?.status

                // Inbound moved from PENDING to FOLLOWING while outbound moved from null to
                // PENDING. This cannot overlap the check above, because that check needs an
                // unchanged outbound.
                val isJustFailedToFollowWhichStillResultsInFollowing =
                    initialInboundConnectionStatus == SocialConnectionStatus.PENDING &&
                            inbound?.status == SocialConnectionStatus.FOLLOWING &&
                            initialOutboundConnectionStatus == null &&
                            outbound?.status == SocialConnectionStatus.PENDING

                when {
                    isJustStartFollowing -> {
                        ConnectionLabelsState.LabelState.FOLLOW_REQUEST_ACCEPTED
                    }
                    isJustFailedToFollowWhichStillResultsInFollowing -> {
                        ConnectionLabelsState.LabelState.FOLLOW_REQUEST_SENT
                    }
                    else -> {
                        ConnectionLabelsState.LabelState.NONE
                    }
                }
            }
            AllowedStates.FOLLOW_OR_REACT -> {
                // Only an inbound PENDING connection can give a label here. An outbound FOLLOWING
                // with no initial status gives NONE, while a null outbound or a FOLLOWING outbound
                // that had an initial status gives ACCEPTED.
                when (inbound?.status) {
                    SocialConnectionStatus.PENDING -> {
                        when {
                            outbound?.status == SocialConnectionStatus.PENDING -> {
                                ConnectionLabelsState.LabelState.FOLLOW_REQUEST_SENT
                            }
                            outbound?.status == SocialConnectionStatus.FOLLOWING &&
                                    initialOutboundConnectionStatus == null -> {
                                ConnectionLabelsState.LabelState.NONE
                            }
                            else -> {
                                ConnectionLabelsState.LabelState.FOLLOW_REQUEST_ACCEPTED
                            }
                        }
                    }
                    SocialConnectionStatus.FOLLOWING,
                    SocialConnectionStatus.BLOCKED,
                    null -> {
                        ConnectionLabelsState.LabelState.NONE
                    }
                }
            }
            // These modes never show a label, whatever the connections are.
            AllowedStates.ALL,
            AllowedStates.FOLLOW_ONLY,
            AllowedStates.FOLLOW_AND_UNFOLLOW -> {
                ConnectionLabelsState.LabelState.NONE
            }
        }
    }


    /**
     * ownUserGuid, followersSyncKeyProvider and labelState are not compared. labelState is built
     * only from fields that are compared, so equal instances also have equal labels.
     */
    override fun equals(other: Any?): Boolean {
        val otherStateUi = other as? SocialUserStateUi
        return otherStateUi != null
                && socialUser == otherStateUi.socialUser
                && allowedStates == otherStateUi.allowedStates
                && initialOutboundConnectionStatus == otherStateUi.initialOutboundConnectionStatus
                && initialInboundConnectionStatus == otherStateUi.initialInboundConnectionStatus
                && buttonState == otherStateUi.buttonState
    }

    /**
     * Equal instances have equal SocialUser values and therefore equal guids, so hashing on the
     * guid alone stays consistent with equals.
     */
    override fun hashCode(): Int {
        return socialUser.guid.hashCode()
    }
}
