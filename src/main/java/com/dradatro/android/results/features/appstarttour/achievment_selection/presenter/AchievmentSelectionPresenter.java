/*
 * Turns the three achievement choices into actions. Each select method stores a fixed key through
 * the interactor, then tells the view to navigate forward.
 */
package com.dradatro.android.results.features.appstarttour.achievment_selection.presenter;

import com.dradatro.android.results.features.appstarttour.achievment_selection.AchievmentSelectionContract;

import io.reactivex.disposables.CompositeDisposable;

public class AchievmentSelectionPresenter extends AchievmentSelectionContract.Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AchievmentSelectionContract.Interactor interactor;

    /**
     * The interactor is supplied from outside; the fragment passes the settings-backed one.
     */
    public AchievmentSelectionPresenter(AchievmentSelectionContract.Interactor interactor) {
        this.interactor = interactor;
    }

    /**
     * Saving comes first, so the choice is stored before the view starts leaving the screen; for
     * example, a tap here stores "muscle_up" and then calls navigateForward.
     */
    public final void selectMuscleUp() {
        this.interactor.saveAchievment("muscle_up");
        view().navigateForward();
    }

    public final void selectLoseWeight() {
        this.interactor.saveAchievment("lose_weight");
        view().navigateForward();
    }

    public final void selectStayFit() {
        this.interactor.saveAchievment("stay_fit");
        view().navigateForward();
    }

    @Override
    public final void destroy() {
        this.disposables.ˏ();
    }
}
