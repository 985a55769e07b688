/*
 * Defines a share with a fixed key string and the RESULTS service, then turns it off by clearing
 * the inherited enabled flag.
 */
package com.dradatro.android.results.features.trainingplan.sharing;

import com.dradatro.android.common.sharing.shares.Share;
import com.dradatro.android.webservice.constants.Service;

public class TrainingPlanFinishedShare extends Share {
    public TrainingPlanFinishedShare() {
        super("Results.BodyTransformation.TrainingPlanFinished", Service.RESULTS);
        this.enabled = false;
    }
}
