/*
 * Builds the ProfileData for the user's own profile. Identity, name, images, country and premium
 * flag come from UserRepo, and the friendship status is always USER_IS_OWN_USER.
 */
package com.dradatro.android.userprofile.overview.infoview.viewmodel;

import com.dradatro.android.network.socialprofiles.domain.SocialProfile;
import com.dradatro.android.network.users.data.user.domain.UserFriendshipStatus;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.userprofile.data.ProfileData;

public final class ProfileUiMapper {
    public final ProfileData map(UserRepo userRepo, SocialProfile socialProfile) {
        // The numeric id becomes a decimal string. The profile counts as public only when a social
        // profile exists with PUBLIC privacy. Follower and following counts fall back to 0 without
        // one, and the last two fields are always null.
        return new ProfileData(String.valueOf(((Number) userRepo.id.invoke()).longValue()), userRepo.guid.invoke(), userRepo.firstName.invoke(), userRepo.lastName.invoke(), userRepo.avatarUrl.invoke(), userRepo.backgroundUrl.invoke(), userRepo.countryCode.invoke(), userRepo.isPremium.invoke().booleanValue(), socialProfile != null && socialProfile.getPrivacy() == SocialProfile.Privacy.PUBLIC, UserFriendshipStatus.USER_IS_OWN_USER, socialProfile != null ? socialProfile.getFollowerCount() : 0L, socialProfile != null ? socialProfile.getFollowingCount() : 0L, null, null);
    }
}
