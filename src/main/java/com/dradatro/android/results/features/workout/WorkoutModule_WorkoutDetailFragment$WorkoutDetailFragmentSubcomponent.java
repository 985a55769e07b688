/*
 * Dagger subcomponent that injects members into a WorkoutDetailFragment and is created through its
 * nested factory.
 */
package com.dradatro.android.results.features.workout;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WorkoutModule_WorkoutDetailFragment$WorkoutDetailFragmentSubcomponent extends AndroidInjector<WorkoutDetailFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WorkoutDetailFragment> {
    }
}
