/*
 * A single tracking hook for the send-friend-request action.
 */
package com.dradatro.android.userprofile.profiledialog.tracking;

public interface ProfileDialogTrackingInteractor {
    void trackSendFriendRequest();
}
