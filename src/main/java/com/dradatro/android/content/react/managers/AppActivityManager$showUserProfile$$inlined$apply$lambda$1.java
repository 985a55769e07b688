/*
 * Runnable that captures an activity, its AppActivityManager, a user id and a user name. When run,
 * it calls the ContentConfig's onShowUserProfile with the id before the name.
 */
package com.dradatro.android.content.react.managers;

import android.app.Activity;

public final class AppActivityManager$showUserProfile$$inlined$apply$lambda$1 implements Runnable {

    public final String userId;
    public final String userName;
    public final Activity activity;
    public final AppActivityManager manager;

    public AppActivityManager$showUserProfile$$inlined$apply$lambda$1(Activity activity, AppActivityManager manager, String userId, String userName) {
        this.activity = activity;
        this.manager = manager;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final void run() {
        manager.config.onShowUserProfile(activity, userId, userName);
    }

}
