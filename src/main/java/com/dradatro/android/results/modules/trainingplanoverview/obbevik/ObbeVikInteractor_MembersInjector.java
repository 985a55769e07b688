/*
 * Sets the trainingPlanInteractor field of an ObbeVikInteractor from a provider.
 * ObbeVikInteractor_Factory runs it after construction.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObbeVikInteractor_MembersInjector implements MembersInjector<ObbeVikInteractor> {
    private final Provider<TrainingPlanOverviewInteractor> interactorProvider;

    private ObbeVikInteractor_MembersInjector(final Provider<TrainingPlanOverviewInteractor> interactorProvider) {
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public static ObbeVikInteractor_MembersInjector create(final Provider<TrainingPlanOverviewInteractor> provider) {
        return new ObbeVikInteractor_MembersInjector(provider);
    }

    @Override
    public void injectMembers(final ObbeVikInteractor obbeVikInteractor) {
        // A null target fails here with a clear message rather than at the field write.
        if (obbeVikInteractor == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every call, so whether instances are shared depends on how it
        // is bound.
        obbeVikInteractor.trainingPlanInteractor = this.interactorProvider.get();
    }
}
