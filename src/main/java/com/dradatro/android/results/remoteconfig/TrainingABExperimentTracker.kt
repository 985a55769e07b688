package com.dradatro.android.results.remoteconfig

import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.remoteconfig.ABExperimentTracker
import com.adjust.sdk.Adjust

class TrainingABExperimentTracker : ABExperimentTracker {

    /**
     * Stores the experiment string for the tracking params and forwards the same value to the
     * attribution tracker.
     */
    override fun setAbExperiments(adjustAbExperiments: String) {
        TrackingParams.enrolledExperiments.set(adjustAbExperiments)
        // the attribution tracker is Adjust: every session carries the experiments under "exp", the key
        // that AdjustTracker gives them on its events
        Adjust.addSessionCallbackParameter("exp", adjustAbExperiments)
    }
}
