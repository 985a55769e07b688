/*
 * Dagger members injector that sets the fragment's presenter field from a presenter provider;
 * create wraps a provider, and injectMembers does the assignment.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingPlanOverviewFragment_MembersInjector implements MembersInjector<TrainingPlanOverviewFragment>
{
    private final Provider<TrainingPlanOverviewPresenter> presenterProvider;

    private TrainingPlanOverviewFragment_MembersInjector(Provider<TrainingPlanOverviewPresenter> provider)
    {
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static TrainingPlanOverviewFragment_MembersInjector create(Provider<TrainingPlanOverviewPresenter> provider)
    {
        return new TrainingPlanOverviewFragment_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(TrainingPlanOverviewFragment instance)
    {
        // A null fragment is rejected with a NullPointerException before the provider is asked.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so whether fragments share a presenter depends on the
        // provider's scope.
        instance.presenter = (TrainingPlanOverviewPresenter)this.presenterProvider.get();
    }
}
