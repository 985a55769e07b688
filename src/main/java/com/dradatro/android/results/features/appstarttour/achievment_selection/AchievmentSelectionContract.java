/*
 * Defines the parts of the achievement-selection screen. The View can be told to move on, and the
 * Interactor stores the chosen achievement as a string. The abstract Presenter hands View.class to
 * BasePresenter.
 */
package com.dradatro.android.results.features.appstarttour.achievment_selection;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.results.features.appstarttour.baseappstarttour.BaseAppStartTourContract;

public interface AchievmentSelectionContract {

    interface View extends BaseAppStartTourContract.View {
        void navigateForward();
    }

    interface Interactor {
        void saveAchievment(String achievment);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }
    }
}
