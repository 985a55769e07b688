package com.dradatro.android.results.remoteconfig

import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.remoteconfig.ABExperimentTracker
import com.dradatro.android.tracking.TrackingLocator

class TrainingABExperimentTracker : ABExperimentTracker {

    /**
     * Stores the experiment string for the tracking params and forwards the same value to the
     * attribution tracker.
     */
    override fun setAbExperiments(adjustAbExperiments: String) {
        TrackingParams.enrolledExperiments.set(adjustAbExperiments)
        TrackingLocator.tracker.getAttributionTracker().reportAbExperiments(adjustAbExperiments)
    }
}
