/*
 * Turns friendship data and friend-request errors into FriendshipUiModel values, reading labels
 * and messages from the Context's string resources. The status mapping picks one model per
 * UserFriendshipStatus, the error mapping one per FriendRequestErrorType. The loading and
 * in-progress methods return fixed models and use no resources.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel;

import android.content.Context;

import com.dradatro.android.userprofile.R$string;
import com.dradatro.android.userprofile.data.ProfileData;
import com.dradatro.android.userprofile.data.UserFriendshipStatus;
import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestError;
import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestErrorType;

import kotlin.NoWhenBranchMatchedException;

public final class FriendsDataToUiMapperImpl implements FriendsDataToUiMapper {
    public final Context context;

    public FriendsDataToUiMapperImpl(Context context) {
        this.context = context;
    }

    @Override // com.dradatro.android.userprofile.profiledialog.viewmodel.FriendsDataToUiMapper
    public FriendshipUiModel mapDataToFriendshipUiModel(ProfileData profileData) {
        // A null status makes the enum switch throw NullPointerException before any case is
        // reached.
        UserFriendshipStatus status = profileData.i;
        switch (status) {
            case USER_IS_OWN_USER:
                String string = this.context.getString(R$string.user_profile_dialog_edit_profile);
                // The own user's model is the only one with VISIBLE_SECONDARY visibility, and it
                // shows the edit-profile label.
                return new FriendshipUiModel(true, string, "", false, false, FriendshipVisibility.VISIBLE_SECONDARY, 16);
            case USER_IS_FRIEND:
                // A friend gets GONE visibility and empty strings, so no action text appears.
                return new FriendshipUiModel(false, "", "", false, false, FriendshipVisibility.GONE, 16);
            case REQUEST_RECEIVED_AND_PENDING:
                // The received-request label is a format string filled with profileData.b.
                String string2 = this.context.getString(R$string.user_profile_dialog_add_received_friend_request, profileData.b);
                return new FriendshipUiModel(false, string2, "", false, false, null, 48);
            case REQUEST_SENT_AND_PENDING:
            // Both sent states fall through to the same model with the same request-sent label.
            case REQUEST_SENT_JUST_NOW:
                return new FriendshipUiModel(false, this.context.getString(R$string.user_profile_dialog_add_request_sent), "", false, false, null, 48);
            case USER_IS_NOT_FRIEND:
                // Unlike the other statuses, this case passes null rather than an empty string as
                // the third argument.
                return new FriendshipUiModel(true, this.context.getString(R$string.user_profile_dialog_add), null, false, false, null, 48);
            default:
                // Reached only for a status not handled above, and it throws instead of returning
                // a model.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override // com.dradatro.android.userprofile.profiledialog.viewmodel.FriendsDataToUiMapper
    public FriendshipUiModel mapFriendshipRequestErrorToUiModel(FriendRequestError friendRequestError) {
        FriendRequestErrorType type = friendRequestError.getType();
        // The two error types build the same model shape and the same add label, differing only in
        // the message string.
        switch (type) {
            case NO_INTERNET:
                String string = this.context.getString(R$string.user_profile_dialog_add);
                String string2 = this.context.getString(R$string.user_profile_dialog_network_error_message);
                return new FriendshipUiModel(true, string, string2, false, true, null, 32);
            case OTHER_ERROR:
                String string3 = this.context.getString(R$string.user_profile_dialog_add);
                String string4 = this.context.getString(R$string.user_profile_dialog_add_error_message);
                return new FriendshipUiModel(true, string3, string4, false, true, null, 32);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override // com.dradatro.android.userprofile.profiledialog.viewmodel.FriendsDataToUiMapper
    public FriendshipUiModel loadingFriendship() {
        // This uses the six-argument constructor with INVISIBLE visibility, unlike the other
        // models here, which add a trailing int.
        return new FriendshipUiModel(false, "", "", false, false, FriendshipVisibility.INVISIBLE);
    }

    @Override // com.dradatro.android.userprofile.profiledialog.viewmodel.FriendsDataToUiMapper
    public FriendshipUiModel getFriendshipRequestInProgressState() {
        // This is the only model here whose fourth argument is true, and it has no label text.
        return new FriendshipUiModel(false, "", null, true, false, null, 48);
    }
}
