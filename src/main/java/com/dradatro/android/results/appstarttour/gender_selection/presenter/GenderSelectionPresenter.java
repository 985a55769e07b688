/*
 * Handles the two gender buttons. Each handler stores the choice through the interactor,
 * broadcasts it, and then tells the view to move on with a background drawable picked for that
 * gender. Because the steps run in that order, the value is saved and posted before navigation
 * starts.
 */
package com.dradatro.android.results.appstarttour.gender_selection.presenter;

import com.dradatro.android.results.appstarttour.gender_selection.GenderSelectionContract;
import com.dradatro.android.results.appstarttour.gender_selection.model.GenderSelectionInteractor;
import com.dradatro.android.results.lite.R;

import rx.subscriptions.CompositeSubscription;

public class GenderSelectionPresenter extends GenderSelectionContract.Presenter {

    private final GenderSelectionContract.Interactor interactor;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Takes the concrete GenderSelectionInteractor but keeps it as the contract interface, so
     * after construction only the interface methods are used.
     */
    public GenderSelectionPresenter(GenderSelectionInteractor interactor) {
        super();

        this.interactor = interactor;
    }

    public final void onMaleSelected() {
        interactor.saveGender(true);
        interactor.postGenderEvent(true);
        // The male and female handlers differ only in the boolean flag and in the drawable id
        // passed to the view.
        getView().navigateForwardWithBackgroundChange(R.drawable.background_person_part2_male);
    }

    public final void onFemaleSelected() {
        interactor.saveGender(false);
        interactor.postGenderEvent(false);
        getView().navigateForwardWithBackgroundChange(R.drawable.background_person_part2_female);
    }

    @Override
    public final void onDestroy() {
        subscriptions.ˋ();
    }
}
