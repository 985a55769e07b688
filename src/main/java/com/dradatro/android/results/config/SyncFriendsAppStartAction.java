/*
 * App start step that triggers a friends user sync. It reports success once syncUsers returns,
 * without checking any result from it.
 */
package com.dradatro.android.results.config;

import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.appstart.action.AppStartActionCallback;
import com.dradatro.android.friends.RtFriends;

public final class SyncFriendsAppStartAction implements AppStartAction {
    @Override
    public void run(AppStartActionCallback callback) {
        RtFriends.syncUsers();
        callback.onActionSuccess();
    }
}
