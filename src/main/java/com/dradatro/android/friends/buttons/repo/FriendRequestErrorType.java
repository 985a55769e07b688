/*
 * The failure categories; FriendsDataToUiMapperImpl shows a separate message string for each one.
 */
package com.dradatro.android.friends.buttons.repo;

public enum FriendRequestErrorType {
    NO_INTERNET,
    EMAIL_NOT_CONFIRMED,
    OTHER_ERROR
}
