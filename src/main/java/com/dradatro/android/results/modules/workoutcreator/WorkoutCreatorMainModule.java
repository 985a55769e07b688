/*
 * Holds the view and interactor that the two Provide factories in this package return to Dagger.
 */
package com.dradatro.android.results.modules.workoutcreator;

public class WorkoutCreatorMainModule
{
    final WorkoutCreatorMainContract.Interactor interactor;
    final WorkoutCreatorMainContract.View view;

    public WorkoutCreatorMainModule(final WorkoutCreatorMainFragment view, final WorkoutCreatorMainInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }
}
