/*
 * Dagger Android subcomponent that injects a WorkoutCreatorMainFragment. Its nested Factory
 * creates one for each fragment instance.
 */
package com.dradatro.android.results.features.workoutcreator;

import dagger.android.AndroidInjector;

public interface WorkoutCreatorMainModuleBuilder_Bind$WorkoutCreatorMainFragmentSubcomponent extends AndroidInjector<WorkoutCreatorMainFragment> {
    interface Factory extends AndroidInjector.Factory<WorkoutCreatorMainFragment> {
    }
}
