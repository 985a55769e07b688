/*
 * Routes tracking requests from the React Native layer into the app's own tracking. Screen views
 * are posted on the default EventBus, events go to the project's tracking reporter, and usage
 * interactions are recorded as app session data. The reporter is fetched once at construction, so
 * a reporter configured after that is not picked up.
 */
package com.dradatro.android.common.util.react;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.tracking.AppSessionData;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.common.util.tracking.AppSessionTrackerUsageInteraction;
import com.dradatro.android.content.react.ReactNativeTracker;
import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;

import org.greenrobot.eventbus.EventBus;

public class DradatroReactNativeTracker extends ReactNativeTracker {

    /**
     * If this is null, trackEvent drops events silently.
     */
    private CommonTracker trackingReporter;

    public DradatroReactNativeTracker(final Context context) {
        super(context);
        this.trackingReporter = ProjectConfiguration.getInstance().getTrackingReporter();
    }

    @Override
    public final void reportScreenView(final String screenName) {
        // Only posts the event; the registered subscribers do the reporting.
        EventBus.getDefault().post(new ReportScreenViewEvent(screenName));
    }

    @Override
    public final void trackEvent(final String event, final String action, final String label, @Nullable final Long value) {
        if (trackingReporter != null && context != null) {
            trackingReporter.trackEvent(context, event, action, label, value);
        }
    }

    @Override
    public final void trackUsageInteraction(final String target, final String action) {
        // context may not always exist, but if so send data to app session
        if (context != null && target != null && action != null) {
            AppSessionData data = AppSessionTracker.createSessionData(context);
            AppSessionTracker tracker = AppSessionTracker.getInstance();
            // Uses the shared session tracker singleton, which is also handed to the interaction
            // object, and files the data under "UsageInteraction".
            tracker.track("UsageInteraction", data, new AppSessionTrackerUsageInteraction(tracker, target, action));
        }

    }
}
