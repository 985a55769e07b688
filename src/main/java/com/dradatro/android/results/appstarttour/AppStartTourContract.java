package com.dradatro.android.results.appstarttour;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface AppStartTourContract {

    /**
     * Screen indexes here are 0-based pages; the track*Screen methods receive the index plus one.
     */
    public interface Interactor {
        int getBackgroundResId(int i);

        int getScreen();

        void markTourShown();

        void setScreen(int i);

        void trackFinishedScreen(int i);

        void trackSkippedScreen(int i);

        void trackTourFinished();

        void trackTourSkipped();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }

        public abstract int getBackgroundResId(int i);

        public abstract void navigateForward();

        public abstract void skipTour();

        public abstract void finishTour();
    }

    /**
     * The int arguments are page positions 0 to 3, as used by the tour adapter.
     */
    public interface View extends BaseView {
        void onNavigateForwardClicked();

        void onTourCompleted();

        void openFragment(int i);

        void openWithBackgroundSwitch(int i);

        void setBackgroundResId(int i);
    }
}
