/*
 * Singleton that routes social feed navigation to other modules: profiles to RtUserProfile,
 * connection discovery to RtFollowers, and the inbox to NotificationInboxActivity.
 */
package com.dradatro.android.results.config;

import android.content.Context;
import android.content.Intent;

import com.dradatro.android.followers.RtFollowers;
import com.dradatro.android.notificationinbox.inbox.NotificationInboxActivity;
import com.dradatro.android.socialfeed.config.SocialFeedConfig;
import com.dradatro.android.userprofile.RtUserProfile;

public final class ResultsSocialFeedConfiguration implements SocialFeedConfig {
    public static final ResultsSocialFeedConfiguration INSTANCE = new ResultsSocialFeedConfiguration();

    @Override
    public void openUserProfile(Context context, long userId, String name) {
        // The numeric id becomes its decimal string, so 42L is passed as "42" and both overloads
        // end in the same string-based call.
        RtUserProfile.openUserProfile(context, String.valueOf(userId), name);
    }

    @Override
    public void showConnectionDiscovery(Context context, String analyticsOriginKey) {
        RtFollowers.showConnectionDiscovery(context, analyticsOriginKey);
    }

    @Override
    public void showNotificationInbox(Context context) {
        NotificationInboxActivity.Companion notificationInboxActivity = NotificationInboxActivity.Companion;
        // Launches a plain explicit intent with no extras or flags, using the given context as is.
        context.startActivity(new Intent(context, NotificationInboxActivity.class));
    }

    @Override
    public void openUserProfile(Context context, String userId, String name) {
        RtUserProfile.openUserProfile(context, userId, name);
    }
}
