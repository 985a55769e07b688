/*
 * Supplies the interactor held by a WorkoutCreatorMainModule; get() asks the module on every call
 * and returns the same held instance each time.
 */
package com.dradatro.android.results.features.workoutcreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutCreatorMainModule_ProvideInteractorFactory implements Factory<WorkoutCreatorMainContract.Interactor> {
  private final WorkoutCreatorMainModule module;

  private WorkoutCreatorMainModule_ProvideInteractorFactory(WorkoutCreatorMainModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public final WorkoutCreatorMainContract.Interactor get() {  
    // A null interactor, as from a module built with null, throws NullPointerException with this
    // message instead of being returned.
    return Preconditions.checkNotNull(module.getInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WorkoutCreatorMainContract.Interactor> create(WorkoutCreatorMainModule module) {  
    return new WorkoutCreatorMainModule_ProvideInteractorFactory(module);
  }
}
