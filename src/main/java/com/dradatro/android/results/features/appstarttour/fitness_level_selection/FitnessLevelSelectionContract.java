/*
 * Defines the parts of the fitness-level screen. The View can be told to move on, and the
 * Interactor stores the chosen level as a string. The abstract Presenter hands View.class to
 * BasePresenter.
 */
package com.dradatro.android.results.features.appstarttour.fitness_level_selection;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.results.features.appstarttour.baseappstarttour.BaseAppStartTourContract;

public interface FitnessLevelSelectionContract {

    interface View extends BaseAppStartTourContract.View {
        void navigateForward();
    }

    interface Interactor {
        void saveFitnessLevel(String fitnessLevel);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }
    }
}
