/*
 * Dagger factory that builds a CreatorWorkoutDataUseCase from an ExerciseRepo. get() asks the
 * stored provider for a repo on every call, so each call yields a new use case. The static
 * newInstance skips providers and wraps a repo the caller already has.
 */
package com.dradatro.android.results.features.workout.data;

import com.dradatro.android.results.features.exercisev2.ExerciseRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatorWorkoutDataUseCase_Factory implements Factory<CreatorWorkoutDataUseCase> {
  private final Provider<ExerciseRepo> exerciseRepoProvider;

  public CreatorWorkoutDataUseCase_Factory(Provider<ExerciseRepo> exerciseRepoProvider) {
    this.exerciseRepoProvider = exerciseRepoProvider;
  }

  @Override
  public CreatorWorkoutDataUseCase get() {
    return newInstance(exerciseRepoProvider.get());
  }

  public static CreatorWorkoutDataUseCase_Factory create(
      Provider<ExerciseRepo> exerciseRepoProvider) {
    return new CreatorWorkoutDataUseCase_Factory(exerciseRepoProvider);
  }

  public static CreatorWorkoutDataUseCase newInstance(ExerciseRepo exerciseRepo) {
    return new CreatorWorkoutDataUseCase(exerciseRepo);
  }
}
