/*
 * Static entry points for friends. They open FriendOverviewActivity with a FriendsConfiguration in
 * the intent extras and start a background user sync.
 */
package com.dradatro.android.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.backgroundexecutor.BackgroundExecutor;
import com.dradatro.android.friends.model.service.SyncUserIntentService;
import com.dradatro.android.friends.view.FriendOverviewActivity;
import com.dradatro.android.user2.UserServiceLocator;

public final class RtFriends {
    public static final void startFriendsActivity(Context context, String userId, String username) {
        Intent intent = new Intent(context, FriendOverviewActivity.class);
        Bundle bundle = new Bundle();
        // putParcelable stores the configuration as a Parcelable under the "friendsConfig" key.
        bundle.putParcelable("friendsConfig", new FriendsConfiguration(userId, username));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startFriendsActivityWithDefaults(Context context, String userId, String username, int flags) {
        int defaultsMask = flags & 4;
        startFriendsActivity(context, userId, null);
    }

    /**
     * Opens the friends management (the friends overview) of the logged-in user; no user name is
     * passed, as in startFriendsActivityWithDefaults.
     */
    public static void showFriendsManagement(Context context) {
        startFriendsActivity(context, UserServiceLocator.getUserRepo().userId.invoke().toString(), null);
    }

    public static final void syncUsers() {
        BackgroundExecutor backgroundExecutor = BackgroundExecutor.INSTANCE;
        // Builds the sync task with the current user repo and hands it to BackgroundExecutor
        // together with the true flag.
        BackgroundExecutor.execute(new SyncUserIntentService(100, UserServiceLocator.getUserRepo()), true);
    }
}
