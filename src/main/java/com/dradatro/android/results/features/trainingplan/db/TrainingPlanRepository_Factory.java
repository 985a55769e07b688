/*
 * Dagger factory for TrainingPlanRepository. It keeps one provider per constructor dependency, and
 * on each get call it asks every provider for an instance and passes the three results to a new
 * repository.
 */
package com.dradatro.android.results.features.trainingplan.db;

import com.dradatro.android.user2.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingPlanRepository_Factory implements Factory<TrainingPlanRepository> {
  public final Provider<TrainingPlanContentProviderManager> trainingPlanManagerProvider;

  public final Provider<RxTrainingPlanContentProviderManager> rxTrainingPlanManagerProvider;

  public final Provider<UserRepo> userRepoProvider;

  public TrainingPlanRepository_Factory(
      Provider<TrainingPlanContentProviderManager> trainingPlanManagerProvider,
      Provider<RxTrainingPlanContentProviderManager> rxTrainingPlanManagerProvider,
      Provider<UserRepo> userRepoProvider) {
    this.trainingPlanManagerProvider = trainingPlanManagerProvider;
    this.rxTrainingPlanManagerProvider = rxTrainingPlanManagerProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public TrainingPlanRepository get() {
    // A new repository is returned on each call; whether its dependencies are shared between
    // repositories depends on what each provider returns.
    return new TrainingPlanRepository(
        trainingPlanManagerProvider.get(),
        rxTrainingPlanManagerProvider.get(),
        userRepoProvider.get());
  }
}
