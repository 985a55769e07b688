/*
 * Fills the presenter's application field from a provider once the presenter has been built.
 * create is the only way to get an instance, because the constructor is private.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingPlanOverviewPresenter_MembersInjector implements MembersInjector {
    private final Provider<Application> applicationProvider;

    @Override
    public final void injectMembers(Object instance) {
        // Casting null succeeds, so the check that follows still catches a null argument and
        // throws a NullPointerException with a clear message.
        TrainingPlanOverviewPresenter trainingPlanOverviewPresenter = (TrainingPlanOverviewPresenter) instance;
        if (trainingPlanOverviewPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        trainingPlanOverviewPresenter.application = this.applicationProvider.get();
    }

    private TrainingPlanOverviewPresenter_MembersInjector(Provider<Application> provider) {
        assert provider != null;
        this.applicationProvider = provider;
    }

    public static TrainingPlanOverviewPresenter_MembersInjector create(Provider provider) {
        return new TrainingPlanOverviewPresenter_MembersInjector(provider);
    }
}
