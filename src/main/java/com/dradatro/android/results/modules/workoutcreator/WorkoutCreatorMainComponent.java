/*
 * Component interface with one method taking a WorkoutCreatorMainFragment to inject into.
 */
package com.dradatro.android.results.modules.workoutcreator;

public interface WorkoutCreatorMainComponent {

    void inject(WorkoutCreatorMainFragment fragment);
}
