package com.dradatro.android.results.util;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.results.config.ResultsConfiguration;

public class ResultsTrackingHelper {

    /**
     * Throws ClassCastException unless the project configuration is a ResultsConfiguration.
     */
    public static DradatroResultsTracker getTracker() {
        return (DradatroResultsTracker) ((ResultsConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter();
    }

    /**
     * The same tracker as {@link #getTracker()}, under the name most callers use.
     */
    public static DradatroResultsTracker getInstance() {
        return getTracker();
    }
}
