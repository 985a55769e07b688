/*
 * Presenter for the achievement-selection screen: navigateForward passes straight through to the
 * attached view, and destroy calls ˋ on the subscription set this presenter owns.
 */
package com.dradatro.android.results.appstarttour.achievment_selection.presenter;

import com.dradatro.android.results.appstarttour.achievment_selection.AchievmentSelectionContract;
import com.dradatro.android.results.appstarttour.achievment_selection.model.AchievmentSelectionInteractor;

import rx.subscriptions.CompositeSubscription;

public class AchievmentSelectionPresenter extends AchievmentSelectionContract.Presenter
{
    private final AchievmentSelectionContract.Interactor interactor;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AchievmentSelectionPresenter(AchievmentSelectionInteractor interactor)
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
