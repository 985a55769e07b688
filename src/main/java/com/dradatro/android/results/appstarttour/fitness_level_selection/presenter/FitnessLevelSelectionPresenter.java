/*
 * Presenter for the fitness-level screen: navigateForward passes straight through to the attached
 * view, and destroy calls ˋ on the subscription set this presenter owns.
 */
package com.dradatro.android.results.appstarttour.fitness_level_selection.presenter;

import com.dradatro.android.results.appstarttour.fitness_level_selection.FitnessLevelSelectionContract;
import com.dradatro.android.results.appstarttour.fitness_level_selection.model.FitnessLevelSelectionInteractor;

import rx.subscriptions.CompositeSubscription;

public class FitnessLevelSelectionPresenter extends FitnessLevelSelectionContract.Presenter
{
    private final FitnessLevelSelectionContract.Interactor interactor;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public FitnessLevelSelectionPresenter(FitnessLevelSelectionInteractor interactor)
    {
        this.interactor = interactor;
    }

    /**
     * The fragment sets the click listeners that call this only after onViewAttached, so a view is
     * attached by the time a click reaches getView().
     */
    public final void navigateForward()
    {
        getView().navigateForward();
    }

    @Override
    public final void destroy()
    {
        subscriptions.ˋ();
    }
}
