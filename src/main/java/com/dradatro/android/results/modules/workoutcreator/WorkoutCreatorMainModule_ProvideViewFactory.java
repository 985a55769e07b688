/*
 * A Dagger factory that returns the module's stored view on every get(), the same instance each
 * time. Dagger's Preconditions.checkNotNull makes get() throw NullPointerException with the
 * message when that field is null.
 */
package com.dradatro.android.results.modules.workoutcreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutCreatorMainModule_ProvideViewFactory implements Factory<WorkoutCreatorMainContract.View>
{
    private final WorkoutCreatorMainModule module;

    private WorkoutCreatorMainModule_ProvideViewFactory(final WorkoutCreatorMainModule module) {
        // Only checked when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static WorkoutCreatorMainModule_ProvideViewFactory create(final WorkoutCreatorMainModule workoutCreatorMainModule) {
        return new WorkoutCreatorMainModule_ProvideViewFactory(workoutCreatorMainModule);
    }

    @Override
    public final WorkoutCreatorMainContract.View get() {
        return Preconditions.checkNotNull(this.module.view, "Cannot return null from a non-@Nullable @Provides method");
    }
}
