/*
 * Holds the ContentConfig that the captured-activity runnables call into, along with an
 * ActivityProvider that supplies the activity.
 */
package com.dradatro.android.content.react.managers;

import android.app.Activity;

import com.dradatro.android.content.util.activity.ActivityProvider;
import com.dradatro.android.content.util.commons.ContentConfig;

public final class AppActivityManager {

    public final ContentConfig config;
    public final ActivityProvider activityProvider;

    public AppActivityManager(ContentConfig config, ActivityProvider activityProvider) {
        this.config = config;
        this.activityProvider = activityProvider;
    }

    /**
     * Delegates to the provider on every call, so the result is whatever activity the provider
     * holds at that moment.
     */
    public final Activity getActivity() {
        return this.activityProvider.getActivity();
    }

}
