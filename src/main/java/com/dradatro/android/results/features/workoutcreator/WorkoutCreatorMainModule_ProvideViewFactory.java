/*
 * Supplies the view held by a WorkoutCreatorMainModule; each get() reads it from the module again,
 * yielding the instance given to the module's constructor.
 */
package com.dradatro.android.results.features.workoutcreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutCreatorMainModule_ProvideViewFactory implements Factory<WorkoutCreatorMainContract.View> {
  private final WorkoutCreatorMainModule module;

  private WorkoutCreatorMainModule_ProvideViewFactory(WorkoutCreatorMainModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public final WorkoutCreatorMainContract.View get() {  
    // A module built with a null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WorkoutCreatorMainContract.View> create(WorkoutCreatorMainModule module) {  
    return new WorkoutCreatorMainModule_ProvideViewFactory(module);
  }
}
