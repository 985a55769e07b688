/*
 * Groups the three roles of the app start tour. The Interactor keeps the current page, the
 * background lookup, the tour-shown flag and tracking. The View is driven by the presenter, and
 * the abstract Presenter is built on BasePresenter. The presenter reads and updates the page
 * through the interactor and pushes page and background changes to the view.
 */
package com.dradatro.android.results.features.appstarttour;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface AppStartTourContract {

    interface Interactor {

        int getBackgroundResId(int position);

        int getCurrentPage();

        void markWelcomeTourShown();

        void resetSelections();

        void setCurrentPage(int currentPage);

        void trackFinished();

        void trackFinishedScreen(int pageNumber);

        void trackSkipped();

        void trackSkippedScreen(int pageNumber);
    }

    interface View extends BaseView {

        void onNavigateForwardClicked();

        void onTourCompleted();

        void openFragment(int position);

        void openWithBackgroundSwitch(int position);

        void setBackgroundResId(int backgroundResId);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public abstract int getBackgroundResId(int position);

        public abstract void onFinishTour();

        public abstract void onNextClicked();

        public abstract void onSkipTour();

        public Presenter() {
            // Passes the View interface class to the base presenter.
            super(View.class);
        }
    }
}
