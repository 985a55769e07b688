/*
 * Dagger MembersInjector for the overview presenter: create wraps an Application Provider, and
 * each injectMembers call fetches from it and assigns the presenter's application field. A null
 * presenter throws NullPointerException.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingPlanOverviewPresenter_MembersInjector implements MembersInjector<TrainingPlanOverviewPresenter> {
    private final Provider<Application> applicationProvider;

    private TrainingPlanOverviewPresenter_MembersInjector(Provider<Application> provider) {
        // Checked only when Java assertions are enabled; otherwise a null provider fails with a
        // NullPointerException at the first injectMembers call.
        assert provider != null;
        this.applicationProvider = provider;
    }

    public static MembersInjector<TrainingPlanOverviewPresenter> create(Provider<Application> provider) {
        return new TrainingPlanOverviewPresenter_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(TrainingPlanOverviewPresenter trainingPlanOverviewPresenter) {
        if (trainingPlanOverviewPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        trainingPlanOverviewPresenter.application = this.applicationProvider.get();
    }
}
