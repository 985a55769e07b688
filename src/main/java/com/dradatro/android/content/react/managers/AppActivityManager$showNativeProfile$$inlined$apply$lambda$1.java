/*
 * Runnable that captures an activity, its AppActivityManager and an enabled flag. When run, it
 * passes both the activity and the flag unchanged to the manager's ContentConfig
 * showNativeProfile.
 */
package com.dradatro.android.content.react.managers;

import android.app.Activity;

public final class AppActivityManager$showNativeProfile$$inlined$apply$lambda$1 implements Runnable {

    public final Activity activity;
    public final AppActivityManager manager;
    public final boolean enabled;

    public AppActivityManager$showNativeProfile$$inlined$apply$lambda$1(Activity activity, AppActivityManager manager, boolean enabled) {
        this.activity = activity;
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        manager.config.showNativeProfile(activity, enabled);
    }

}
