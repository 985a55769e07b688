/*
 * Builds the profile dialog's UI models from repository data and errors, reading strings and
 * resources through the Context supplied at construction. Each mapping method picks its case by
 * enum ordinal, so FriendshipStatus, ErrorType and the enum behind FriendRequestError.getType()
 * must keep their constant order. An ordinal outside the handled range throws
 * NoWhenBranchMatchedException.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel;

import android.content.Context;
import android.text.format.DateUtils;

import com.dradatro.android.userprofile.R;
import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestError;
import com.dradatro.android.userprofile.profiledialog.repo.ProfileData;
import com.dradatro.android.userprofile.profiledialog.repo.ProfileDialogError;
import com.dradatro.android.util.FileUtil;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

public final class DataToUiMapperImpl implements DataToUiMapper {
    public final Context context;

    public DataToUiMapperImpl(Context context) {
        this.context = context;
    }

    @Override
    public FriendshipUiModel getFriendshipRequestInProgrssState() {
        // In-progress state: first flag false, no text, last flag true; every other friendship
        // model built here has its last flag false.
        return new FriendshipUiModel(false, null, true);
    }

    @Override
    public FriendshipUiModel mapDataToFriendshipUiModel(ProfileData profileData) {
        FriendshipUiModel friendshipUiModel;
        // Ordinals follow FriendshipStatus: 0 not a friend, 1 sent just now, 2 sent and pending, 3
        // received, 4 friend, 5 own user.
        int ordinal = profileData.friendshipStatus.ordinal();
        if (ordinal == 0) {
            // Not a friend is the only status that sets the first flag, and it carries no text.
            friendshipUiModel = new FriendshipUiModel(true, null, false);
        } else if (ordinal == 1) {
            friendshipUiModel = new FriendshipUiModel(false, this.context.getString(R.string.user_profile_dialog_add_request_sent), false);
        } else if (ordinal != 2) {
            if (ordinal == 3) {
                // The received-request text is formatted with the profile's first name.
                friendshipUiModel = new FriendshipUiModel(false, this.context.getString(R.string.user_profile_dialog_add_received_friend_request, new Object[]{profileData.firstName}), false);
            } else if (ordinal == 4) {
                friendshipUiModel = new FriendshipUiModel(false, this.context.getString(R.string.user_profile_dialog_add_user_added), false);
            } else if (ordinal == 5) {
                friendshipUiModel = new FriendshipUiModel(false, this.context.getString(R.string.user_profile_dialog_add_owbn_profile), false);
            } else {
                // Reached only if FriendshipStatus gains a constant past ordinal 5.
                throw new NoWhenBranchMatchedException();
            }
        } else {
            // A pending sent request (ordinal 2) shows the same text as a request sent just now
            // (ordinal 1).
            friendshipUiModel = new FriendshipUiModel(false, this.context.getString(R.string.user_profile_dialog_add_request_sent), false);
        }
        return friendshipUiModel;
    }

    @Override
    public ProfileDialogUiModel mapDataToUiModel(ProfileData profileData) {
        String firstName = profileData.firstName;
        String lastName = profileData.lastName;
        // The names are joined with a single space; for example, firstName "A" and lastName "B"
        // give "A B".
        String fullName = firstName + ' ' + lastName;
        String avatarUrl = profileData.avatarUrl;
        String memberSinceText = null;
        Number memberSince = profileData.memberSince;
        // The member-since text stays null when memberSince is absent, and the boolean passed
        // below records the same condition.
        if (memberSince != null) {
            long longValue = memberSince.longValue();

            // memberSince is read as milliseconds, which DateUtils.formatDateTime expects, and the
            // formatted date fills the member-since string.
            memberSinceText = this.context.getResources().getString(R.string.user_profile_overview_member_since, new Object[]{DateUtils.formatDateTime(this.context, longValue, 65556)});
        }
        // The country name comes from a Locale with an empty language and the ISO code as its
        // region. The flag drawable is looked up by the name ic_profile_flags_ followed by
        // FileUtil.toResourceName of that code, and getIdentifier returns 0 when no such drawable
        // exists.
        return new ProfileDialogUiModel(fullName, avatarUrl, memberSinceText, profileData.memberSince != null, new Locale("", profileData.countryIsoCode).getDisplayCountry(), this.context.getResources().getIdentifier("ic_profile_flags_" + FileUtil.toResourceName(profileData.countryIsoCode), "drawable", this.context.getPackageName()));
    }

    @Override
    public ErrorUiModel mapErrorToUiModel(ProfileDialogError profileDialogError) {
        ErrorUiModel errorUiModel;
        // Ordinals follow ErrorType: 0 no internet, 1 user not found, 2 other error.
        int ordinal = profileDialogError.getType().ordinal();
        if (ordinal == 0) {
            int iconRes = R.drawable.ic_no_wifi;
            String title = this.context.getString(R.string.user_profile_dialog_network_error_title);
            String message = this.context.getString(R.string.user_profile_dialog_network_error_message);
            String cta = this.context.getString(R.string.user_profile_dialog_error_cta);
            errorUiModel = new ErrorUiModel(iconRes, title, message, cta);
        } else if (ordinal == 1) {
            int iconRes = R.drawable.ic_ghost_neutral;
            String title = this.context.getString(R.string.user_profile_dialog_user_not_found_error_title);
            String message = this.context.getString(R.string.user_profile_dialog_user_not_found_error_message);
            // User not found passes null as the fourth argument, while the other two cases share
            // the same error_cta string.
            errorUiModel = new ErrorUiModel(iconRes, title, message, null);
        } else if (ordinal == 2) {
            int iconRes = R.drawable.ic_ghost_neutral;
            String title = this.context.getString(R.string.user_profile_dialog_other_error_title);
            String message = this.context.getString(R.string.user_profile_dialog_other_error_message);
            String cta = this.context.getString(R.string.user_profile_dialog_error_cta);
            errorUiModel = new ErrorUiModel(iconRes, title, message, cta);
        } else {
            // Reached only if ErrorType gains a fourth constant.
            throw new NoWhenBranchMatchedException();
        }
        return errorUiModel;
    }

    @Override
    public FriendshipUiModel mapFriendshipRequestErrorToUiModel(FriendRequestError friendRequestError) {
        FriendshipUiModel friendshipUiModel;
        // Only ordinals 0 and 1 are handled: 0 shows the network error message and 1 the add-error
        // message, and both set the first flag so the dialog returns to the state it shows before
        // a request.
        int ordinal = friendRequestError.getType().ordinal();
        if (ordinal == 0) {
            friendshipUiModel = new FriendshipUiModel(true, this.context.getString(R.string.user_profile_dialog_network_error_message), false);
        } else if (ordinal == 1) {
            friendshipUiModel = new FriendshipUiModel(true, this.context.getString(R.string.user_profile_dialog_add_error_message), false);
        } else {
            // Any further ordinal of the friend-request error type ends here.
            throw new NoWhenBranchMatchedException();
        }
        return friendshipUiModel;
    }
}
