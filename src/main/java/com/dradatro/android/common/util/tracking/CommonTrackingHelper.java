package com.dradatro.android.common.util.tracking;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.tracking.CommonTracker;

public class CommonTrackingHelper {

    /**
     * Returns the tracking reporter held by the ProjectConfiguration singleton; nothing is cached
     * here.
     */
    public static CommonTracker getTrackingReporter2() {
        return ProjectConfiguration.getInstance().getTrackingReporter();
    }

    // The same reporter under the name the older screens call.
    public static CommonTracker getTracker() {
        return getTrackingReporter2();
    }
}
