/*
 * A Dagger factory that hands out a fresh experiment object on every get. It is reached through
 * one shared INSTANCE, since it holds no dependencies.
 */
package com.dradatro.android.results.remoteconfig;

import dagger.internal.Factory;

public final class SuggestedTrainingPlanExperiment_Factory implements Factory<SuggestedTrainingPlanExperiment> {
  public static final SuggestedTrainingPlanExperiment_Factory INSTANCE = new SuggestedTrainingPlanExperiment_Factory();

  @Override
  public SuggestedTrainingPlanExperiment get() {
    return new SuggestedTrainingPlanExperiment();
  }
}
