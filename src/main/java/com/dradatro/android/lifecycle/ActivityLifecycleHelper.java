/*
 * Passes each activity lifecycle event on to a list of handlers, but only when the event's
 * activity is the very instance this helper was built with; events for any other activity reach no
 * handler. Because it is a LifecycleHandler itself, it can receive every event from a shared list
 * and act as a filter for one activity. Its own handlers are called in list order.
 */
package com.dradatro.android.lifecycle;

import android.app.Activity;

import java.util.List;

/**
 * An implementation of {@link LifecycleHandler} that handles added to it corresponding activity lifecycle events.
 *
 */
public class ActivityLifecycleHelper implements LifecycleHandler {

    /**
     * The list reference is stored as given, not copied, so whoever owns the list decides which
     * handlers receive later events; an empty list turns every event into a no-op.
     */
    final public List<LifecycleHandler> handlers;
    final public Activity activity;

    /**
     * Creates a new instance of {@link ActivityLifecycleHelper}.
     *
     * @param activity the activity description this is attached to.
     * @param handlers the handlers this particular instance deals with.
     */
    public ActivityLifecycleHelper(final Activity activity, final List<LifecycleHandler> handlers) {
        this.activity = activity;
        this.handlers = handlers;
    }

    @Override
    final public void onActivityStopped(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            // Comparison is by identity, so a different Activity instance for the same screen,
            // such as one recreated after a configuration change, does not match.
            if (this.activity == activity) {
                handler.onActivityStopped(activity);
            }
        }
    }

    @Override
    final public void onActivityDestroyed(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            if (this.activity == activity) {
                handler.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    final public void onActivityResumed(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            if (this.activity == activity) {
                handler.onActivityResumed(activity);
            }
        }
    }

    @Override
    final public void onActivityCreated(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            if (this.activity == activity) {
                handler.onActivityCreated(activity);
            }
        }
    }

    @Override
    final public void onActivityPaused(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            if (this.activity == activity) {
                handler.onActivityPaused(activity);
            }
        }
    }

    @Override
    final public void onActivityStarted(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            if (this.activity == activity) {
                handler.onActivityStarted(activity);
            }
        }
    }
}
