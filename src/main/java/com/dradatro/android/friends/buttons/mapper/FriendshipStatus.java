package com.dradatro.android.friends.buttons.mapper;

// Specific State of a User Request
public enum FriendshipStatus {
    /**
     * Every switch in FriendsDataToUiMapperImpl must cover each constant.
     */
    USER_IS_NOT_FRIEND,
    REQUEST_SENT_JUST_NOW,
    REQUEST_SENT_AND_PENDING,
    REQUEST_RECEIVED_AND_PENDING,
    USER_IS_FRIEND,
    USER_IS_OWN_USER
}
