/*
 * Defines the training-plan-finished share for the results service, constructed with enabled set
 * to false.
 */
package com.dradatro.android.results.share;

import com.dradatro.android.common.sharing.shares.Share;
import com.dradatro.android.webservice.constants.Service;

public class TrainingPlanFinishedShare extends Share {

    public TrainingPlanFinishedShare() {
        super("Results.BodyTransformation.TrainingPlanFinished", Service.RESULTS);
        this.enabled = false;
    }
}
