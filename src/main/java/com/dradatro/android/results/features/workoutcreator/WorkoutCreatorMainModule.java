/*
 * Holds the view and interactor supplied at construction and exposes them to ProvideViewFactory
 * and ProvideInteractorFactory, which reject a null from either getter.
 */
package com.dradatro.android.results.features.workoutcreator;

public class WorkoutCreatorMainModule {

    private final WorkoutCreatorMainContract.View view;
    private final WorkoutCreatorMainContract.Interactor interactor;

    public WorkoutCreatorMainModule(WorkoutCreatorMainContract.View view, WorkoutCreatorMainContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    public WorkoutCreatorMainContract.View getView() {
        return view;
    }

    public WorkoutCreatorMainContract.Interactor getInteractor() {
        return interactor;
    }

    /**
     * Returns its argument unchanged, binding the supplied presenter as the contract's Presenter.
     */
    public WorkoutCreatorMainContract.Presenter providePresenter(WorkoutCreatorMainContract.Presenter presenter) {
        return presenter;
    }
}
