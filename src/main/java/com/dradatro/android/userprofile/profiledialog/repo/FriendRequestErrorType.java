/*
 * Classifies a failed friend request as a connectivity failure or anything else.
 */
package com.dradatro.android.userprofile.profiledialog.repo;

public enum  FriendRequestErrorType {
    NO_INTERNET,
    OTHER_ERROR
}
