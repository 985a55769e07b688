/*
 * Six friendship states; DataToUiMapperImpl switches on ordinal, so reordering changes the
 * displayed text.
 */
package com.dradatro.android.userprofile.profiledialog.repo;

public enum FriendshipStatus {
    USER_IS_NOT_FRIEND,
    REQUEST_SENT_JUST_NOW,
    REQUEST_SENT_AND_PENDING,
    REQUEST_RECEIVED_AND_PENDING,
    USER_IS_FRIEND,
    USER_IS_OWN_USER
}
