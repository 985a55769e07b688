/*
 * Holds screen-view reports until an activity can take them, then passes each to the tracker from
 * TrackingProvider. Events arrive through the default EventBus, which this handler joins when an
 * activity starts, and go into one queue shared by all instances. onActivityResumed records the
 * activity and marks it resumed, onActivityPaused clears both, and flushPendingEvents reports
 * queued events only between those two calls.
 */
package com.dradatro.android.tracking;

import android.app.Activity;

import com.dradatro.android.lifecycle.LifecycleHandler;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackingLifecycleHandler implements LifecycleHandler {
    /**
     * Static, so queued events outlive any one handler; the concurrent queue allows adds and polls
     * from different threads.
     */
    public static final ConcurrentLinkedQueue<ReportScreenViewEvent> pendingEvents = new ConcurrentLinkedQueue<>();
    public WeakReference<Activity> activityRef;
    public boolean resumed;

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Both fields must be set before flushing, or flushPendingEvents returns at once.
        this.activityRef = new WeakReference<>(activity);
        this.resumed = true;
        flushPendingEvents();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.resumed = false;
        this.activityRef = null;
    }

    @Override
    public final void onActivityCreated(Activity activity) {
    }

    /**
     * Sticky, so the last posted event is delivered on registration in onActivityStarted; it is
     * queued even when no activity is resumed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReportScreenViewEvent reportScreenViewEvent) {
        pendingEvents.add(reportScreenViewEvent);
        flushPendingEvents();
    }

    // Reports all queued screen views while a resumed, non-finishing activity is available.
    public final void flushPendingEvents() {
        WeakReference<Activity> weakReference = this.activityRef;
        Activity activity = weakReference != null ? weakReference.get() : null;
        if (activity == null || activity.isFinishing() || !this.resumed) {
            return;
        }
        while (true) {
            ReportScreenViewEvent poll = pendingEvents.poll();
            if (poll != null) {
                TrackingProvider.getInstance().tracker.reportScreenView(activity, poll.screenName);
            } else {
                return;
            }
        }
    }
}
