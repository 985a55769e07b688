package com.dradatro.android.results.util;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.results.config.ResultsConfiguration;

public class ResultsTrackingHelper {

    /**
     * Throws ClassCastException unless the project configuration is a ResultsConfiguration.
     */
    public static DradatroResultsTracker getTracker() {
        return ((ResultsConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter();
    }
}
