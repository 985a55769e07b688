/*
 * Dagger MembersInjector for the overview fragment: create wraps a presenter Provider, and each
 * injectMembers call fetches a presenter from it and assigns the fragment's presenter field. A
 * null fragment throws NullPointerException.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingPlanOverviewFragment_MembersInjector implements MembersInjector<TrainingPlanOverviewFragment> {
    private final Provider<TrainingPlanOverviewPresenter> presenterProvider;

    private TrainingPlanOverviewFragment_MembersInjector(Provider<TrainingPlanOverviewPresenter> provider) {
        // Checked only when Java assertions are enabled; otherwise a null provider fails with a
        // NullPointerException at the first injectMembers call.
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static MembersInjector<TrainingPlanOverviewFragment> create(Provider<TrainingPlanOverviewPresenter> provider) {
        return new TrainingPlanOverviewFragment_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(TrainingPlanOverviewFragment trainingPlanOverviewFragment) {
        if (trainingPlanOverviewFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        trainingPlanOverviewFragment.presenter = this.presenterProvider.get();
    }
}
