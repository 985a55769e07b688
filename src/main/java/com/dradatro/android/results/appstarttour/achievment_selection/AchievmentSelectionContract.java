/*
 * Groups the achievement-selection screen's Interactor, View and Presenter types; the View adds
 * only navigateForward to the shared tour view, and the Presenter hands View.class to
 * BasePresenter.
 */
package com.dradatro.android.results.appstarttour.achievment_selection;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.results.appstarttour.baseappstarttour.BaseAppStartTourContract;

public interface AchievmentSelectionContract
{
    interface Interactor
    {
    }

    interface View extends BaseAppStartTourContract.View
    {
        void navigateForward();
    }

    abstract class Presenter extends BasePresenter<View>
    {
        public Presenter()
        {
            super(View.class);
        }
    }

}
