/*
 * Routes React Native analytics into the host app. Screen views are posted as events on the
 * default EventBus, and generic events go to the project's tracking reporter. Interactions are
 * recorded through AppSessionTracker with fresh session data. All of this uses the context field
 * inherited from ReactNativeTracker.
 */
package com.dradatro.android.results.features.newsfeed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.tracking.AppSessionData;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.common.util.tracking.AppSessionTracker$$Lambda$0;
import com.dradatro.android.content.react.ReactNativeTracker;
import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ResultsReactNativeTracker extends ReactNativeTracker {
    /**
     * Fetched once when the tracker is built; when it is null, trackEvent does nothing.
     */
    private CommonTracker tracker = ProjectConfiguration.getInstance().getTrackingReporter();

    public ResultsReactNativeTracker(Context context) {
        super(context);
    }

    @Override
    public final void reportScreenView(String str) {
        EventBus.getDefault().post(new ReportScreenViewEvent(str));
    }

    @Override
    public final void trackEvent(String str, String str2, String str3, @Nullable Long l) {
        if (this.tracker != null) {
            this.tracker.trackEvent(this.context, str, str2, str3, l);
        }
    }

    @Override
    public final void trackInteraction(String str, String str2, HashMap<String, String> hashMap) {
        // Interactions missing either of the first two strings are dropped; the map is passed on
        // without a check.
        if (str != null && str2 != null) {
            AppSessionData sessionData = AppSessionTracker.createSessionData(this.context);
            // Each interaction is tracked under the name UsageInteraction, with its values held in
            // the lambda object.
            AppSessionTracker.getInstance().track("UsageInteraction", sessionData, new AppSessionTracker$$Lambda$0(str, str2, hashMap));
        }
    }
}
