/*
 * Lists the followers screen states; Loaded and DataUpdated carry a nullable list of pending
 * SocialUserStateUi entries, while Loading and NoPendingSocialUsers carry no data.
 */
package com.dradatro.android.followers.connections.viewmodel.followers

import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi

/**
 * Sealed class representing the different followers states.
 */
sealed class FollowersState {
	object Loading : FollowersState()
	data class Loaded(val pending: List<SocialUserStateUi>?) : FollowersState()
	data class DataUpdated(val pending: List<SocialUserStateUi>?) : FollowersState()
	object NoPendingSocialUsers : FollowersState()
}
