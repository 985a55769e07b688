/*
 * Turns profile data and errors into UI models: a profile model, a friendship model chosen by
 * status, a fixed in-progress friendship state, and error models for loading and for friend
 * requests.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel;

import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestError;
import com.dradatro.android.userprofile.profiledialog.repo.ProfileData;
import com.dradatro.android.userprofile.profiledialog.repo.ProfileDialogError;

public interface DataToUiMapper {
    FriendshipUiModel getFriendshipRequestInProgrssState();

    FriendshipUiModel mapDataToFriendshipUiModel(ProfileData profileData);

    ProfileDialogUiModel mapDataToUiModel(ProfileData profileData);

    ErrorUiModel mapErrorToUiModel(ProfileDialogError profileDialogError);

    FriendshipUiModel mapFriendshipRequestErrorToUiModel(FriendRequestError friendRequestError);
}
