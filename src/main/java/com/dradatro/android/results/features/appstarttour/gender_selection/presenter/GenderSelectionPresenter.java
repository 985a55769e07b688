/*
 * Handles the gender choice in the tour. For each choice it saves the gender to the user and posts
 * the event through the interactor, then tells the view to navigate forward with the background
 * drawable that matches the gender.
 */
package com.dradatro.android.results.features.appstarttour.gender_selection.presenter;

import com.dradatro.android.results.features.appstarttour.gender_selection.GenderSelectionContract;

import io.reactivex.disposables.CompositeDisposable;

public class GenderSelectionPresenter extends GenderSelectionContract.Presenter {

    private final GenderSelectionContract.Interactor interactor;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public GenderSelectionPresenter(GenderSelectionContract.Interactor interactor) {
        this.interactor = interactor;
    }

    @Override
    public final void onDestroy() {
        disposables.ˏ();
    }

    public final void onFemaleSelected() {
        // The gender is saved before navigation is requested, so it is already stored by the time
        // the view moves on.
        interactor.saveGenderToUser(false);
        interactor.saveGenderEvent(false);
        // female background drawable
        getView().navigateForwardWithBackgroundChange(2131231553);
    }

    public final void onMaleSelected() {
        // Mirrors onFemaleSelected with true, and differs from it only in the background id.
        interactor.saveGenderToUser(true);
        interactor.saveGenderEvent(true);
        // male background drawable
        getView().navigateForwardWithBackgroundChange(2131231554);
    }
}
