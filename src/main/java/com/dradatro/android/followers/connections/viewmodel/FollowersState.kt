/*
 * Screen states for the followers list; only Loaded carries data, and that data may be null.
 */
package com.dradatro.android.followers.connections.viewmodel

sealed class FollowersState {

    object Loading : FollowersState()

    data class Loaded(

        val data: FollowersStateData?

    ) : FollowersState()

    object NoFollowers : FollowersState()

    object Error : FollowersState()

    object NoConnection : FollowersState()
}
