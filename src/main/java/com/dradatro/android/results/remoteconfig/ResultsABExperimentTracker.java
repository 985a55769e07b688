package com.dradatro.android.results.remoteconfig;

import com.dradatro.android.common.util.tracking.TrackingParams;
import com.dradatro.android.remoteconfig.ABExperimentTracker;

/**
 * This class makes sure we can persist an info about an adjust experiment over
 * app restarts.
 */
public final class ResultsABExperimentTracker implements ABExperimentTracker {

    @Override
    public String getPersistedAdjustExperimentInfo() {
        // Reads the value kept by TrackingParams, which is how it outlives an app restart.
        return TrackingParams.adjustExperimentInfo.get();
    }

    @Override
    public void setAdjustExperimentInfo(String adjustExperimentInfo) {
        // Stored through the same TrackingParams entry that the getter reads.
        TrackingParams.adjustExperimentInfo.set(adjustExperimentInfo);
    }

}
