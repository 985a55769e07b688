/*
 * Starts the New Relic agent when an activity is first created, then removes itself from the
 * application's lifecycle callbacks. Only onActivityCreated does any work, and agent logging is
 * switched on only for developer builds.
 */
package com.dradatro.android.apm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.newrelic.agent.android.NewRelic;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.DradatroBaseApplication;

public final class NewRelicActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ProjectConfiguration projectConfiguration = ApplicationStatus.getInstance().projectConfiguration;
        boolean isDeveloperVersion = projectConfiguration.isDeveloperVersion();
        // Returns early when New Relic is disabled or already running, so in either case the
        // callback stays registered and repeats this check on each later activity creation.
        if (!projectConfiguration.isNewRelicEnabled() || NewRelic.isStarted()) {
            return;
        }
        NewRelic.withApplicationToken(projectConfiguration.getNewrelicApplicationToken()).withLoggingEnabled(isDeveloperVersion).start(activity);
        APMUtils.afterNewRelicStart(activity);
        // Unregisters only after a confirmed start, so a failed start is tried again when the next
        // activity is created.
        if (NewRelic.isStarted()) {
            DradatroBaseApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
