/*
 * Exposes whether the leaderboard kill switch is on, as an observable.
 */
package com.dradatro.android.leaderboard.model.util;

import io.reactivex.Observable;

public interface FeatureFlags {
    Observable<Boolean> isKillSwitchOn();
}
