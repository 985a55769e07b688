package com.dradatro.android.network.users.data.user.domain

/**
 * How the shown user and the current user are friends.
 */
enum class UserFriendshipStatus {
    USER_IS_OWN_USER,
    USER_IS_FRIEND,
    REQUEST_SENT_AND_PENDING,
    REQUEST_SENT_JUST_NOW,
    REQUEST_RECEIVED_AND_PENDING,
    USER_IS_NOT_FRIEND
}
