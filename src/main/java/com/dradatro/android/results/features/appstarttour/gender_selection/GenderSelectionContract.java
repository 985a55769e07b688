/*
 * Groups the presenter base, the view interface and the interactor for the gender step of the app
 * start tour.
 */
package com.dradatro.android.results.features.appstarttour.gender_selection;

import android.support.annotation.DrawableRes;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.results.features.appstarttour.baseappstarttour.BaseAppStartTourContract;

public interface GenderSelectionContract {

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }
    }

    interface View extends BaseAppStartTourContract.View {
        /**
         * The background argument is a drawable resource id.
         */
        void navigateForwardWithBackgroundChange(@DrawableRes int background);
    }

    interface Interactor {
        /**
         * The isMale flag is true for male and false for female.
         */
        void saveGenderToUser(boolean isMale);
        void saveGenderEvent(boolean isMale);
    }
}
