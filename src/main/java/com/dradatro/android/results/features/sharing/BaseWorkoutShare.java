/*
 * Base for workout shares: passes the title, the WORKOUT service and false to Share, then records
 * workoutTime in the inherited parameters map.
 */
package com.dradatro.android.results.features.sharing;

import com.dradatro.android.common.sharing.shares.Share;
import com.dradatro.android.webservice.constants.Service;

public abstract class BaseWorkoutShare extends Share {

    public BaseWorkoutShare(String shareTitle, int workoutTime, boolean includeDescription, String description) {
        super(shareTitle, Service.WORKOUT, false);
        parameters.put("workoutTime", workoutTime);
    }
}
