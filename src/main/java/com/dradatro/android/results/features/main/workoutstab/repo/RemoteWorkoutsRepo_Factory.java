/*
 * Dagger factory that builds a RemoteWorkoutsRepo from five repositories; each get call pulls
 * every dependency from its provider and constructs a fresh repo, so no instance is cached here.
 */
package com.dradatro.android.results.features.main.workoutstab.repo;

import com.dradatro.android.results.features.exercisev2.ExerciseRepo;
import com.dradatro.android.results.features.soldavik.db.SoldaVikRepo;
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo;
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteWorkoutsRepo_Factory implements Factory {
  /**
   * UserRepo is the class in this package, not com.dradatro.android.user2.UserRepo.
   */
  public final Provider<UserRepo> userRepoProvider;

  public final Provider<ExerciseRepo> exerciseRepoProvider;

  public final Provider<WorkoutRepo> workoutRepoProvider;

  public final Provider<SoldaVikRepo> soldaVikRepoProvider;

  public final Provider<AllWorkoutRepo> allWorkoutRepoProvider;

  /**
   * Stores the providers only; nothing is resolved until get is called.
   */
  public RemoteWorkoutsRepo_Factory(Provider<UserRepo> userRepoProvider,
      Provider<ExerciseRepo> exerciseRepoProvider, Provider<WorkoutRepo> workoutRepoProvider,
      Provider<SoldaVikRepo> soldaVikRepoProvider,
      Provider<AllWorkoutRepo> allWorkoutRepoProvider) {
    this.userRepoProvider = userRepoProvider;
    this.exerciseRepoProvider = exerciseRepoProvider;
    this.workoutRepoProvider = workoutRepoProvider;
    this.soldaVikRepoProvider = soldaVikRepoProvider;
    this.allWorkoutRepoProvider = allWorkoutRepoProvider;
  }

  @Override
  public Object get() {
    // Each provider is queried on every call, so whether the dependencies are shared depends on
    // the bindings behind the providers, not on this factory.
    UserRepo userRepo = userRepoProvider.get();
    ExerciseRepo exerciseRepo = exerciseRepoProvider.get();
    WorkoutRepo workoutRepo = workoutRepoProvider.get();
    SoldaVikRepo soldaVikRepo = soldaVikRepoProvider.get();
    AllWorkoutRepo allWorkoutRepo = allWorkoutRepoProvider.get();
    // Argument order must match RemoteWorkoutsRepo's constructor; the user repo passed is the
    // wrapper in this package.
    return new RemoteWorkoutsRepo(userRepo, exerciseRepo, workoutRepo, soldaVikRepo, allWorkoutRepo);
  }
}
