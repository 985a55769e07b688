/*
 * Runnable that captures an activity and its AppActivityManager. When run, it reports a user auth
 * error for that activity to the manager's ContentConfig, on whatever thread runs it.
 */
package com.dradatro.android.content.react.managers;

import android.app.Activity;

public final class AppActivityManager$onUserAuthError$$inlined$apply$lambda$1 implements Runnable {

    public final Activity activity;
    public final AppActivityManager manager;

    public AppActivityManager$onUserAuthError$$inlined$apply$lambda$1(Activity activity, AppActivityManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.config.onUserAuthError(activity);
    }

}
