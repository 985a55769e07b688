/*
 * Groups the three roles of the gender-selection step: an abstract presenter bound to View, a view
 * that adds one navigation call to the shared app-start-tour view, and an interactor that stores
 * and broadcasts the chosen gender.
 */
package com.dradatro.android.results.appstarttour.gender_selection;

import android.support.annotation.DrawableRes;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.results.appstarttour.baseappstarttour.BaseAppStartTourContract;

public interface GenderSelectionContract {
    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // Hands the view interface's class object to BasePresenter.
            super(View.class);
        }
    }
    interface View extends BaseAppStartTourContract.View {
        void navigateForwardWithBackgroundChange(@DrawableRes int newBackgroundRes);
    }
    interface Interactor {
        /**
         * The flag is true for male and false for female, matching how the presenter calls both
         * methods.
         */
        void saveGender(boolean male);
        void postGenderEvent(boolean male);
    }
}
