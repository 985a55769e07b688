/*
 * Turns the three fitness-level choices into actions. Each select method stores a fixed key
 * through the interactor, then tells the view to navigate forward.
 */
package com.dradatro.android.results.features.appstarttour.fitness_level_selection.presenter;

import com.dradatro.android.results.features.appstarttour.fitness_level_selection.FitnessLevelSelectionContract;

import io.reactivex.disposables.CompositeDisposable;

public class FitnessLevelSelectionPresenter extends FitnessLevelSelectionContract.Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final FitnessLevelSelectionContract.Interactor interactor;

    /**
     * The interactor is supplied from outside, so any implementation of the contract can back the
     * presenter.
     */
    public FitnessLevelSelectionPresenter(FitnessLevelSelectionContract.Interactor interactor2) {
        this.interactor = interactor2;
    }

    /**
     * Saving comes first, so the level is stored before the view moves on; for example, this
     * stores "beginner" and then calls navigateForward.
     */
    public final void selectBeginner() {
        this.interactor.saveFitnessLevel("beginner");
        view().navigateForward();
    }

    public final void selectAverage() {
        this.interactor.saveFitnessLevel("average");
        view().navigateForward();
    }

    public final void selectVeryGoodShape() {
        this.interactor.saveFitnessLevel("very_good_shape");
        view().navigateForward();
    }

    @Override
    public final void destroy() {
        this.disposables.ˏ();
    }
}
