/*
 * Drives the tour. On attach it shows the background and page for the interactor's stored screen.
 * navigateForward moves ahead one screen and records analytics, and skipping or finishing sets the
 * tour-shown flag and tells the view the tour is over. Screen indices start at 0 inside the code,
 * but analytics reports them starting at 1.
 */
package com.dradatro.android.results.appstarttour;

import rx.subscriptions.CompositeSubscription;

public class AppStartTourPresenter extends AppStartTourContract.Presenter {
    final AppStartTourContract.Interactor interactor;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AppStartTourPresenter(AppStartTourInteractor appStartTourInteractor) {
        this.interactor = appStartTourInteractor;
    }

    @Override
    public final void skipTour() {
        this.interactor.trackTourSkipped();
        // Reports the skipped screen counted from 1, so skipping on the first page sends
        // app_start_tour_skipped_screen1.
        this.interactor.trackSkippedScreen(this.interactor.getScreen() + 1);
        this.interactor.markTourShown();
        view().onTourCompleted();
    }

    @Override
    public final void navigateForward() {
        // Logs the screen being left, counted from 1, so leaving screen 0 logs finished_screen1.
        this.interactor.trackFinishedScreen(this.interactor.getScreen() + 1);
        int nextScreen = this.interactor.getScreen() + 1;
        this.interactor.setScreen(nextScreen);
        // Screen 3 is the completion screen
        if (nextScreen == 3) {
            // The completion page opens without a background switch, and the tour is tracked as
            // finished as soon as this page is reached.
            view().openFragment(nextScreen);
            this.interactor.trackTourFinished();
            return;
        }
        this.interactor.setScreen(nextScreen);
        // From screen 1, for example, nextScreen is 2, so the view switches background and opens
        // page 2.
        view().openWithBackgroundSwitch(nextScreen);
    }

    /**
     * Does the same steps as finishTour.
     */
    final void completeTour() {
        this.interactor.markTourShown();
        view().onTourCompleted();
    }

    @Override
    public final void destroy() {
        this.subscriptions.ˋ();
    }

    @Override
    public final void onViewAttached(AppStartTourContract.View view) {
        super.onViewAttached(view);
        // The background is set before the page opens so both match the stored screen; a
        // reattached view resumes at that screen.
        view().setBackgroundResId(this.interactor.getBackgroundResId(this.interactor.getScreen()));
        view().openFragment(this.interactor.getScreen());
    }

    @Override
    public final int getBackgroundResId(int screenIndex) {
        return this.interactor.getBackgroundResId(screenIndex);
    }

    @Override
    public final void finishTour() {
        this.interactor.markTourShown();
        view().onTourCompleted();
    }
}
