/*
 * A Dagger factory that returns the interactor stored in its module on every get(), so each call
 * gives the same instance. Dagger's Preconditions.checkNotNull makes get() throw
 * NullPointerException with the given message when that field is null.
 */
package com.dradatro.android.results.modules.workoutcreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutCreatorMainModule_ProvideInteractorFactory implements Factory<WorkoutCreatorMainContract.Interactor>
{
    private final WorkoutCreatorMainModule module;

    private WorkoutCreatorMainModule_ProvideInteractorFactory(final WorkoutCreatorMainModule module) {
        // This check runs only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static WorkoutCreatorMainModule_ProvideInteractorFactory create(final WorkoutCreatorMainModule workoutCreatorMainModule) {
        return new WorkoutCreatorMainModule_ProvideInteractorFactory(workoutCreatorMainModule);
    }

    @Override
    public final WorkoutCreatorMainContract.Interactor get() {
        return Preconditions.checkNotNull(this.module.interactor, "Cannot return null from a non-@Nullable @Provides method");
    }
}
