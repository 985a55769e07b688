/*
 * Drives the tour from taps. Each next tap advances the interactor's page and tells the view to
 * switch background and page, except the step to page 3, which opens that page directly and logs
 * the finish. Skipping and finishing both mark the tour as shown and tell the view the tour is
 * complete; skipping also logs the screen the user left on. On attach, the view is restored to the
 * stored page and its background.
 */
package com.dradatro.android.results.features.appstarttour;

import io.reactivex.disposables.CompositeDisposable;

public class AppStartTourPresenter extends AppStartTourContract.Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    final AppStartTourContract.Interactor interactor;

    public AppStartTourPresenter(AppStartTourContract.Interactor interactor) {
        this.interactor = interactor;
    }

    @Override
    public final void destroy() {
        this.disposables.ˏ();
    }

    @Override
    public final int getBackgroundResId(int position) {
        return this.interactor.getBackgroundResId(position);
    }

    @Override
    public final void onNextClicked() {
        // Tracked screen numbers are one-based and are logged before the page advances, so leaving
        // page 0 logs screen 1.
        this.interactor.trackFinishedScreen(this.interactor.getCurrentPage() + 1);
        int nextPosition = this.interactor.getCurrentPage() + 1;
        this.interactor.setCurrentPage(nextPosition);
        // Reaching page 3 opens it without openWithBackgroundSwitch, so the view goes straight
        // from page 2 to the last page.
        if (nextPosition == 3) {
            getView().openFragment(nextPosition);
            this.interactor.trackFinished();
            return;
        }
        this.interactor.setCurrentPage(nextPosition);
        getView().openWithBackgroundSwitch(nextPosition);
    }

    @Override
    public final void onSkipTour() {
        finishTour();
    }

    @Override
    public final void onFinishTour() {
        this.interactor.markWelcomeTourShown();
        getView().onTourCompleted();
    }

    @Override
    public final void onViewAttached(AppStartTourContract.View view) {
        super.onViewAttached(view);
        // The stored page is read here, so a view attached again to this presenter returns to the
        // page the user was on rather than to page 0.
        getView().setBackgroundResId(this.interactor.getBackgroundResId(this.interactor.getCurrentPage()));
        getView().openFragment(this.interactor.getCurrentPage());
    }

    /**
     * Used by onSkipTour; unlike onFinishTour, it logs skip events before marking the tour as
     * shown.
     */
    final void finishTour() {
        this.interactor.trackSkipped();
        this.interactor.trackSkippedScreen(this.interactor.getCurrentPage() + 1);
        this.interactor.markWelcomeTourShown();
        getView().onTourCompleted();
    }
}
