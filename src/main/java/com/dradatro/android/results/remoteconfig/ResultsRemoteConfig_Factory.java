/*
 * A Dagger factory for ResultsRemoteConfig that holds providers for its three dependencies and
 * resolves them only when get is called. Each get builds a new config from whatever the providers
 * return at that moment. Whether the context, tracker and experiment are shared between configs
 * depends on how those providers are scoped.
 */
package com.dradatro.android.results.remoteconfig;

import android.content.Context;

import com.dradatro.android.remoteconfig.ABExperimentTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultsRemoteConfig_Factory implements Factory<ResultsRemoteConfig> {
  public final Provider<Context> contextProvider;

  public final Provider<ABExperimentTracker> abExperimentTrackerProvider;

  public final Provider<SuggestedTrainingPlanExperiment> suggestedTrainingPlanExperimentProvider;

  public ResultsRemoteConfig_Factory(Provider<Context> contextProvider,
      Provider<ABExperimentTracker> abExperimentTrackerProvider,
      Provider<SuggestedTrainingPlanExperiment> suggestedTrainingPlanExperimentProvider) {
    this.contextProvider = contextProvider;
    this.abExperimentTrackerProvider = abExperimentTrackerProvider;
    this.suggestedTrainingPlanExperimentProvider = suggestedTrainingPlanExperimentProvider;
  }

  @Override
  public ResultsRemoteConfig get() {
    // Arguments are passed in constructor order: context, tracker, then experiment.
    return new ResultsRemoteConfig(contextProvider.get(), abExperimentTrackerProvider.get(), suggestedTrainingPlanExperimentProvider.get());
  }
}
