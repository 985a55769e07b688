/*
 * Declares get, insert and delete of SoldaVik records, with the workout slug as the lookup and
 * delete key.
 */
package com.dradatro.android.results.features.workoutv2.domain;

import com.dradatro.android.results.domain.workout.SoldaVik;

public interface BlockingSoldaVikRepo {
    SoldaVik getSoldaVik(String workoutSlug);

    void insertSoldaVik(SoldaVik workout);

    void deleteSoldaVik(String workoutSlug);
}
