/*
 * Declares the single entry point that injects a WorkoutCreatorMainFragment's members.
 */
package com.dradatro.android.results.features.workoutcreator;

public interface WorkoutCreatorMainComponent {
    void inject(WorkoutCreatorMainFragment fragment);
}
