/*
 * Dagger factory for TrainingPlanOverviewInteractor. It stores six providers covering the content
 * resolver, user repository, both training plan content provider managers, the workout session
 * manager and the finish-week use case. Each get call draws one value from every provider and
 * builds a new interactor from them.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import android.content.ContentResolver;

import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.user2.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingPlanOverviewInteractor_Factory implements Factory<TrainingPlanOverviewInteractor> {
  /**
   * Each of the six providers feeds exactly one constructor argument, and none of them is queried
   * until get runs.
   */
  public final Provider<ContentResolver> contentResolverProvider;

  public final Provider<UserRepo> userRepoProvider;

  public final Provider<TrainingPlanContentProviderManager> trainingPlanManagerProvider;

  public final Provider<RxTrainingPlanContentProviderManager> rxTrainingPlanManagerProvider;

  public final Provider<WorkoutSessionContentProviderManager> workoutSessionManagerProvider;

  public final Provider<FinishWeekUseCase> finishWeekUseCaseProvider;

  public TrainingPlanOverviewInteractor_Factory(
      Provider<ContentResolver> contentResolverProvider, Provider<UserRepo> userRepoProvider,
      Provider<TrainingPlanContentProviderManager> trainingPlanManagerProvider,
      Provider<RxTrainingPlanContentProviderManager> rxTrainingPlanManagerProvider,
      Provider<WorkoutSessionContentProviderManager> workoutSessionManagerProvider,
      Provider<FinishWeekUseCase> finishWeekUseCaseProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.userRepoProvider = userRepoProvider;
    this.trainingPlanManagerProvider = trainingPlanManagerProvider;
    this.rxTrainingPlanManagerProvider = rxTrainingPlanManagerProvider;
    this.workoutSessionManagerProvider = workoutSessionManagerProvider;
    this.finishWeekUseCaseProvider = finishWeekUseCaseProvider;
  }

  @Override
  public TrainingPlanOverviewInteractor get() {
    // Every call builds a new interactor and asks all six providers again, in the constructor's
    // parameter order: resolver, user repo, both plan managers, workout session manager, then the
    // finish-week use case.
    return new TrainingPlanOverviewInteractor(
        contentResolverProvider.get(),
        userRepoProvider.get(),
        trainingPlanManagerProvider.get(),
        rxTrainingPlanManagerProvider.get(),
        workoutSessionManagerProvider.get(),
        finishWeekUseCaseProvider.get());
  }
}
