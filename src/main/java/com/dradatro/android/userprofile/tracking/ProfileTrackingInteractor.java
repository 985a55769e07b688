/*
 * Contract for recording a profile screen view and a sent friend request.
 */
package com.dradatro.android.userprofile.tracking;

import com.dradatro.android.network.users.data.user.domain.UserFriendshipStatus;

public interface ProfileTrackingInteractor {
    void trackScreen(UserFriendshipStatus userFriendshipStatus, String uiSource);

    void trackSendFriendRequest();
}
