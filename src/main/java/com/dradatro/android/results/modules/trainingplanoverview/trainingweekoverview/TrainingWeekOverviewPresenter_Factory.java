/*
 * Dagger factory that builds TrainingWeekOverviewPresenter by passing it the interactor from its
 * provider.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview;

import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingWeekOverviewPresenter_Factory implements Factory<TrainingWeekOverviewPresenter> {
    private final Provider<TrainingPlanOverviewInteractor> interactorProvider;
    /**
     * Private, so instances come only from create.
     */
    private TrainingWeekOverviewPresenter_Factory(Provider<TrainingPlanOverviewInteractor> interactorProvider) {
        // Checked only when JVM assertions are enabled; otherwise a null provider fails later in
        // get.
        assert interactorProvider != null;

        this.interactorProvider = interactorProvider;
    }

    public static TrainingWeekOverviewPresenter_Factory create(Provider<TrainingPlanOverviewInteractor> interactorProvider) {
        return new TrainingWeekOverviewPresenter_Factory(interactorProvider);
    }

    @Override
    public TrainingWeekOverviewPresenter get() {
        // Builds a new presenter on every call and asks the provider for the interactor each time.
        return new TrainingWeekOverviewPresenter(this.interactorProvider.get());
    }
}
