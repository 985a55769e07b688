/*
 * Dagger Android subcomponent that injects a DuringWorkoutActivity. Its nested Factory creates the
 * injector for a given activity instance.
 */
package com.dradatro.android.results.features.workout;

import dagger.android.AndroidInjector;

public interface WorkoutModule_DuringWorkoutActivity$DuringWorkoutActivitySubcomponent extends AndroidInjector<DuringWorkoutActivity> {

    public interface Factory extends AndroidInjector.Factory<DuringWorkoutActivity> {
    }
}
