package com.dradatro.android.common.util.behaviour;

import android.app.Activity;

import com.dradatro.android.lifecycle.LifecycleHandler;

/**
 * The activity interceptor that every activity gets first (ProjectConfiguration.getActivityInterceptor).
 * The base one lets each event pass; a configuration that needs to act on activity events
 * returns its own subclass.
 */
public class BaseActivityInterceptor implements LifecycleHandler {

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
