/*
 * A Dagger factory that builds a new tracker on every get call. The tracker takes no dependencies,
 * so a single shared stateless INSTANCE serves every injection.
 */
package com.dradatro.android.results.remoteconfig;

import dagger.internal.Factory;

public final class ResultsABExperimentTracker_Factory implements Factory<ResultsABExperimentTracker> {
  public static final ResultsABExperimentTracker_Factory INSTANCE = new ResultsABExperimentTracker_Factory();

  @Override
  public ResultsABExperimentTracker get() {
    return new ResultsABExperimentTracker();
  }
}
