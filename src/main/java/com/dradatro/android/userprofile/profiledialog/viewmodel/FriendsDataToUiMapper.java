/*
 * Contract for building FriendshipUiModel values for a profile dialog's friendship area: a loading
 * state, a request-in-progress state, a state from ProfileData and one from a friend-request
 * error.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel;

import com.dradatro.android.userprofile.data.ProfileData;
import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestError;

public interface FriendsDataToUiMapper {
    FriendshipUiModel getFriendshipRequestInProgressState();

    FriendshipUiModel loadingFriendship();

    FriendshipUiModel mapDataToFriendshipUiModel(ProfileData profileData);

    FriendshipUiModel mapFriendshipRequestErrorToUiModel(FriendRequestError friendRequestError);
}
