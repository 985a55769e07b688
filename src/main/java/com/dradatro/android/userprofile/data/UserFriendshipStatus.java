/*
 * Six friendship states, running from no relation through sent and received requests to friend or
 * the user's own profile.
 */
package com.dradatro.android.userprofile.data;

public enum UserFriendshipStatus {
    USER_IS_NOT_FRIEND,
    REQUEST_SENT_JUST_NOW,
    REQUEST_SENT_AND_PENDING,
    REQUEST_RECEIVED_AND_PENDING,
    USER_IS_FRIEND,
    USER_IS_OWN_USER
}
