/*
 * Maps the statuses of two connections between the logged-in user and a target user, plus a
 * loading flag and an AllowedStates mode, to the buttons a screen should show. resolveButtons is
 * the entry point and switches on the mode. ALL matches the source and target statuses as a pair,
 * while the other modes read one side first and fall back to the private resolveSingleButton.
 * Results are UiState values: no button, one button with type, loading, enabled and style, or an
 * accept/decline pair. Nothing is stored between calls.
 */
package com.dradatro.android.followers.connectionstate

import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus

/**
 * A class which encapsulates the distinct button states a Connection can be in.
 */
class ConnectionButtonsState {

    companion object {

        /**
         * Silences the complexity warning raised by the many status branches below.
         */
        @Suppress("CyclomaticComplexMethod")
        fun resolveButtons(
            connectionAsSource: SocialConnection?,
            connectionAsTarget: SocialConnection?,
            allowedStates: AllowedStates,
            isLoading: Boolean,
            ownUserGuid: String,
            targetUserGuid: String,
        ): UiState {

            // Every branch ends in an explicit return; the mode alone decides whether the target
            // status is read at all, e.g. FOLLOW_ONLY never looks at connectionAsTarget.
            return when (allowedStates) {
                AllowedStates.ALL -> {
                    // Pairing the two nullable statuses lets one when match both sides at once.
                    // The listed pairs cover all sixteen combinations of null, PENDING, FOLLOWING
                    // and BLOCKED, so the else below throws only for some other status.
                    when (Pair(connectionAsSource?.status, connectionAsTarget?.status)) {
                        // A BLOCKED target still yields an enabled Follow button when the source
                        // is null, PENDING or FOLLOWING; only a BLOCKED source overrides it.
                        Pair(null, null), //No relationship between the two users
                        Pair(null, SocialConnectionStatus.BLOCKED), //The other user blocked the logged in user
                        Pair(
                            SocialConnectionStatus.PENDING,
                            SocialConnectionStatus.BLOCKED
                        ), //Logged in user requested to follow and is blocked by the other user.
                        Pair(
                            SocialConnectionStatus.FOLLOWING,
                            SocialConnectionStatus.BLOCKED
                        ) -> { //Logged in user is now blocked by the other user.
                            // In ALL mode Follow uses PRIMARY style, unlike the SECONDARY Follow
                            // of resolveSingleButton and FOLLOW_AND_UNFOLLOW.
                            return UiState.OneButton(
                                ButtonType.FOLLOW,
                                isLoading,
                                true,
                                ButtonStyle.PRIMARY
                            )
                        }
                        // FOLLOW_BACK is produced only here, when the source side is empty and the
                        // target side is FOLLOWING.
                        Pair(
                            null,
                            SocialConnectionStatus.FOLLOWING,
                        ) -> { //The other user follows the user.
                            return UiState.OneButton(
                                ButtonType.FOLLOW_BACK,
                                isLoading,
                                true,
                                ButtonStyle.PRIMARY
                            )
                        } //The other user follows the user.
                        // An incoming PENDING request outranks the user's own pending one, so
                        // (PENDING, PENDING) shows accept/decline, not REQUEST_SENT.
                        Pair(
                            null,
                            SocialConnectionStatus.PENDING,
                        ),
                        Pair(
                            SocialConnectionStatus.PENDING,
                            SocialConnectionStatus.PENDING
                        ) -> {
                            // alreadyFollowing is false because the source is not FOLLOWING; the
                            // accept button takes isLoading and decline is never loading.
                            return UiState.AcceptDeclineButtons(
                                false, isLoading,
                                false
                            )
                        }
                        Pair( //Logged in user follows and the other user has send a request.
                            SocialConnectionStatus.FOLLOWING,
                            SocialConnectionStatus.PENDING
                        ) -> { // Logged in user can accept or decline the request.
                            // Same buttons with alreadyFollowing true, e.g. isLoading true gives
                            // AcceptDeclineButtons(true, true, false).
                            return UiState.AcceptDeclineButtons(
                                true,
                                isLoading,
                                false
                            )
                        }
                        Pair(
                            SocialConnectionStatus.PENDING,
                            null,
                            ),
                        Pair(
                            SocialConnectionStatus.PENDING,
                            SocialConnectionStatus.FOLLOWING
                        ) -> { //Logged in user sent follow request to the other user
                            // REQUEST_SENT ignores isLoading and is always disabled, whether the
                            // target side is null or FOLLOWING.
                            return UiState.OneButton(
                                ButtonType.REQUEST_SENT, false, false,
                                ButtonStyle.PRIMARY
                            )
                        }
                        Pair(
                            SocialConnectionStatus.FOLLOWING,
                            null,
                        ),
                        Pair(
                            SocialConnectionStatus.FOLLOWING,
                            SocialConnectionStatus.FOLLOWING
                        ) -> { // Logged in user follows the other one
                            // FOLLOWING is SECONDARY and enabled; a null or FOLLOWING target makes
                            // no difference.
                            return UiState.OneButton(
                                ButtonType.FOLLOWING, isLoading, true,
                                ButtonStyle.SECONDARY
                            )
                        }
                        // A BLOCKED source wins over every target status, giving an enabled
                        // PRIMARY Unblock button.
                        Pair(
                            SocialConnectionStatus.BLOCKED,
                            null,
                            ),
                        Pair(
                            SocialConnectionStatus.BLOCKED,
                            SocialConnectionStatus.PENDING
                        ),
                        Pair(
                            SocialConnectionStatus.BLOCKED,
                            SocialConnectionStatus.FOLLOWING
                        ),
                        Pair(
                            SocialConnectionStatus.BLOCKED,
                            SocialConnectionStatus.BLOCKED
                        ) -> { // Logged in user blocked the other
                            return UiState.OneButton(
                                ButtonType.UNBLOCK, isLoading, true,
                                ButtonStyle.PRIMARY
                            )
                        }
                        else -> throw IllegalStateException("Unhandled state")
                    }
                }
                // FOLLOW_ONLY ignores the target side entirely, so a FOLLOWING source shows no
                // button at all.
                AllowedStates.FOLLOW_ONLY ->
                    resolveSingleButton(
                        connectionAsSource,
                        isLoading,
                        ownUserGuid,
                        targetUserGuid
                    )
                AllowedStates.REACT_AND_FOLLOW_BACK -> {
                    // This mode is driven by the target side first: with no incoming connection
                    // nothing is shown, even if the source side is set.
                    when (connectionAsTarget?.status) {
                        null -> { // The other user has no connection to the logged in user.
                            return UiState.NoButton
                        }
                        // An incoming request shows accept/decline, with alreadyFollowing true
                        // only when the source status is FOLLOWING.
                        SocialConnectionStatus.PENDING ->
                            return UiState.AcceptDeclineButtons(
                                connectionAsSource?.status == SocialConnectionStatus.FOLLOWING,
                                isLoading,
                                false
                            )
                        // For an incoming FOLLOWING or BLOCKED status the buttons come from the
                        // source side only, so (null, FOLLOWING) gives a SECONDARY Follow here
                        // rather than ALL's FOLLOW_BACK.
                        SocialConnectionStatus.BLOCKED,
                        SocialConnectionStatus.FOLLOWING -> {
                            return resolveSingleButton(
                                connectionAsSource,
                                isLoading,
                                ownUserGuid,
                                targetUserGuid
                            )
                        }
                    }
                }
                // Same as resolveSingleButton, except that a FOLLOWING source keeps a SECONDARY
                // Following button instead of hiding it.
                AllowedStates.FOLLOW_AND_UNFOLLOW -> {
                    // The guid check hides every button on the user's own profile before any
                    // status is read.
                    if (ownUserGuid == targetUserGuid) {
                        // Resolve button state on own profile
                        return UiState.NoButton
                    } else {
                        when (connectionAsSource?.status) {
                            null -> {
                                return UiState.OneButton(
                                    ButtonType.FOLLOW,
                                    isLoading,
                                    true,
                                    ButtonStyle.SECONDARY
                                )
                            }
                            // Disabled and never loading, as in every other REQUEST_SENT case.
                            SocialConnectionStatus.PENDING -> return UiState.OneButton(
                                ButtonType.REQUEST_SENT,
                                false,
                                false,
                                ButtonStyle.SECONDARY
                            )
                            SocialConnectionStatus.BLOCKED -> return UiState.OneButton(
                                ButtonType.UNBLOCK,
                                isLoading,
                                true,
                                ButtonStyle.PRIMARY
                            )
                            SocialConnectionStatus.FOLLOWING -> return UiState.OneButton(
                                ButtonType.FOLLOWING,
                                isLoading,
                                true,
                                ButtonStyle.SECONDARY
                            )
                        }
                    }
                }
                AllowedStates.FOLLOW_OR_REACT -> {
                    // An incoming PENDING request takes priority over the source side; any other
                    // target status, including BLOCKED, falls through to the single-button rules.
                    if (connectionAsTarget?.status == SocialConnectionStatus.PENDING) {
                        return UiState.AcceptDeclineButtons(
                            connectionAsSource?.status == SocialConnectionStatus.FOLLOWING,
                            isLoading,
                            false
                        )
                    } else {
                        return resolveSingleButton(
                            connectionAsSource,
                            isLoading,
                            ownUserGuid,
                            targetUserGuid
                        )
                    }
                }
            }
        }

        /**
         * Single-button rules based only on the source status; the target side is never passed in.
         * The guids are nullable, and two null guids compare equal, which also yields NoButton.
         */
        private fun resolveSingleButton(
            source: SocialConnection?,
            isLoading: Boolean,
            ownUserGuid: String?,
            otherUserGue: String?
        ): UiState {
            if (ownUserGuid == otherUserGue) {
                // Resolve button state on own profile
                return UiState.NoButton
            } else {
                // No connection gives Follow, PENDING gives a disabled Request sent, BLOCKED gives
                // Unblock, and FOLLOWING gives nothing.
                when (source?.status) {
                    null -> {
                        return UiState.OneButton(
                            ButtonType.FOLLOW, isLoading, true,
                            ButtonStyle.SECONDARY
                        )
                    }
                    SocialConnectionStatus.PENDING -> {
                        return UiState.OneButton(
                            ButtonType.REQUEST_SENT, false, false,
                            ButtonStyle.SECONDARY
                        )
                    }
                    SocialConnectionStatus.BLOCKED -> {
                        return UiState.OneButton(
                            ButtonType.UNBLOCK, isLoading, true,
                            ButtonStyle.PRIMARY
                        )
                    }
                    // Unlike ALL and FOLLOW_AND_UNFOLLOW, an existing follow hides the button in
                    // these modes.
                    SocialConnectionStatus.FOLLOWING -> {
                        return UiState.NoButton
                    }
                }
            }
        }

    }

    /**
     * The button style. Either primary or secondary.
     */
    enum class ButtonStyle {
        /**
         * UNBLOCK is always PRIMARY and FOLLOWING always SECONDARY, while FOLLOW and REQUEST_SENT
         * switch style by mode.
         */
        PRIMARY,
        SECONDARY
    }

    /**
     * The type of the button which would be displayed to the user.
     */
    enum class ButtonType {
        FOLLOW,
        FOLLOW_BACK,
        REQUEST_SENT,
        FOLLOWING,
        UNBLOCK
    }

    /**
     * The result of resolveButtons; callers branch on its three subtypes.
     */
    sealed class UiState {
        object NoButton : UiState()
        /**
         * loadingState mirrors isLoading and buttonEnabled is true for every type except
         * REQUEST_SENT, which always gets false for both.
         */
        data class OneButton(
            val buttonType: ButtonType,
            val loadingState: Boolean,
            val buttonEnabled: Boolean,
            val buttonStyle: ButtonStyle
        ) : UiState()

        /**
         * Every construction in this file passes isLoading as acceptButtonLoading and false as
         * declineButtonLoading.
         */
        data class AcceptDeclineButtons(
            val alreadyFollowing: Boolean,
            val acceptButtonLoading: Boolean,
            val declineButtonLoading: Boolean
        ) : UiState()
    }

}
