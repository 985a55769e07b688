/*
 * Declares the three roles of the start tour. The interactor holds the current screen index,
 * background lookups, the tour-shown flag and analytics events. The presenter turns forward, skip
 * and finish requests into view commands, and the view opens pages, sets backgrounds and ends the
 * tour.
 */
package com.dradatro.android.results.appstarttour;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface AppStartTourContract {

    public interface Interactor {
        /**
         * Takes a screen index; in AppStartTourInteractor any index outside 1 to 3 gets the
         * default background.
         */
        int getBackgroundResId(int screen);

        int getScreen();

        void markTourShown();

        void setScreen(int screen);

        void trackFinishedScreen(int screen);

        void trackSkippedScreen(int screen);

        void trackTourFinished();

        void trackTourSkipped();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }

        public abstract int getBackgroundResId(int screenIndex);

        public abstract void navigateForward();

        public abstract void skipTour();

        public abstract void finishTour();
    }

    public interface View extends BaseView {
        void onNavigateForwardClicked();

        void onTourCompleted();

        void openFragment(int position);

        void openWithBackgroundSwitch(int position);

        void setBackgroundResId(int backgroundResId);
    }
}
