/*
 * Supplies the friends module's configuration by delegating to other modules. followersEnabled is
 * a suspending call that hands the followers feature flag and the continuation to a helper. The
 * three open methods forward the context, source and user id to the followers and user profile
 * screens unchanged.
 */
package com.dradatro.android.results.config;

import android.content.Context;

import bolts.AppLinks;

import com.dradatro.android.followers.RtFollowers;
import com.dradatro.android.friends.config.FriendsConfig;
import com.dradatro.android.results.features.featureflags.Features;
import com.dradatro.android.userprofile.RtUserProfile;

import kotlin.coroutines.Continuation;

public final class ResultsFriendsConfig implements FriendsConfig {
    @Override
    public Object followersEnabled(Continuation<? super Boolean> continuation) {
        return AppLinks.i(Features.INSTANCE.getFollowers(), continuation);
    }

    @Override
    public void openConnectionDiscovery(Context context, String source) {
        RtFollowers.openConnectionDiscovery(context, source);
    }

    @Override
    public void openProfileShare(Context context, String source) {
        RtUserProfile.openProfileShare(context, source);
    }

    @Override
    public void openUserProfile(Context context, String uid, String source) {
        RtUserProfile.openUserProfile(context, uid, source);
    }
}
