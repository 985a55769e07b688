/*
 * Dagger factory for GetWorkoutTabItemsUseCase that needs no module or providers and creates a new
 * use case on each get call.
 */
package com.dradatro.android.results.features.main.workoutstab.di;

import com.dradatro.android.results.features.main.workoutstab.GetWorkoutTabItemsUseCase;

import dagger.internal.Factory;

public final class WorkoutTabItemModule_ProvideGetWorkoutsTabItemUseCaseFactory implements Factory {
  @Override
  public Object get() {
    // Mask 3: both constructor arguments take their default values.
    return new GetWorkoutTabItemsUseCase(null, null, 3);
  }

  /**
   * Holds the one shared factory instance, created when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {
    public static final WorkoutTabItemModule_ProvideGetWorkoutsTabItemUseCaseFactory INSTANCE = new WorkoutTabItemModule_ProvideGetWorkoutsTabItemUseCaseFactory();
  }
}
