package com.dradatro.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

/**
 * An implementation of {@link Application.ActivityLifecycleCallbacks} that provides a suite of granular handlers of activity lifecycle.
 *
 */
public class AppLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * A description of a type of an object that provides app lifecycle events handlers.
     */
    public interface LifecycleProvider {

        /**
         * A container where activity lifecycle events handlers are being created.
         *
         * @param activity the activity to bind the handlers to.
         * @return the list of handlers.
         */
        List<LifecycleHandler> createActivityHandlers(Activity activity);

        /**
         * Creates app lifecycle handlers.
         *
         * @return the list of handlers.
         */
        List<LifecycleHandler> createAppHandlers();
    }

    final public LifecycleProvider provider;
    /**
     * Holds the app handlers plus one ActivityLifecycleHelper per live activity. The provider must
     * return a mutable list, since entries are added and removed here.
     */
    final public List<LifecycleHandler> handlers;

    /**
     * Creates a new {@link AppLifecycleHelper}.
     *
     * @param provider an object that constructs the lifecycle handlers.
     */
    public AppLifecycleHelper(final LifecycleProvider provider) {
        this.provider = provider;
        this.handlers = provider.createAppHandlers();
    }

    @Override
    final public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // Each created activity gets its own helper and a fresh set of activity handlers from the
        // provider.
        final List<LifecycleHandler> activityPacks = provider.createActivityHandlers(activity);
        final ActivityLifecycleHelper helper = new ActivityLifecycleHelper(activity, activityPacks);

        // Added before the dispatch loop so the new helper also receives this onCreated.
        handlers.add(helper);

        for (final LifecycleHandler handler : handlers) {
            handler.onActivityCreated(activity);
        }
    }

    @Override
    final public void onActivityDestroyed(final Activity activity) {
        // Walks backwards so removing index i leaves the indexes still to visit unchanged.
        for (int i = handlers.size() - 1; i >= 0; i--) {
            final LifecycleHandler handler = handlers.get(i);
            handler.onActivityDestroyed(activity);

            // Removal comes after dispatch, so the activity's own helper gets onDestroyed before
            // it is dropped. App handlers are never removed.
            if (handler instanceof ActivityLifecycleHelper) {
                ActivityLifecycleHelper lifecycleHelper = (ActivityLifecycleHelper) handler;
                if (lifecycleHelper.activity == activity) {
                    handlers.remove(i);
                }
            }
        }
    }

    @Override
    final public void onActivityPaused(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            handler.onActivityPaused(activity);
        }
    }

    @Override
    final public void onActivityResumed(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            handler.onActivityResumed(activity);
        }
    }

    @Override
    final public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override
    final public void onActivityStarted(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            handler.onActivityStarted(activity);
        }
    }

    @Override
    final public void onActivityStopped(final Activity activity) {
        for (final LifecycleHandler handler : handlers) {
            handler.onActivityStopped(activity);
        }
    }
}
