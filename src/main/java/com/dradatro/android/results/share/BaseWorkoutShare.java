/*
 * Sets up a workout share for the workout share service, unselected by default, with an activity
 * type and a tracking key.
 */
package com.dradatro.android.results.share;

import com.dradatro.android.common.sharing.shares.Share;
import com.dradatro.android.webservice.constants.Service;

public abstract class BaseWorkoutShare extends Share {
    public BaseWorkoutShare(String name, int activityType, boolean isFitnessTest, String supportedNetworks) {
        super(name, Service.WORKOUT_SHARE, false);
        setActivityType(activityType);
        setSelected(false);
        // Fitness tests get the prefix "history", others "instant"; for example, networks "abc" on
        // a fitness test give "history.abc".
        setTrackingKey((isFitnessTest ? "history" : "instant") + "." + supportedNetworks);
    }
}
