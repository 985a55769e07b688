/*
 * Gives an ObbeVikInteractor its TrainingPlanOverviewInteractor: create wraps a provider, and
 * injectMembers casts the target, throws NullPointerException on null, then assigns the provided
 * interactor.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ObbeVikInteractor.trainingPlanInteractor by direct assignment, so that field must
 * stay non-private and visible from this package.
 */
public final class ObbeVikInteractor_MembersInjector implements MembersInjector {
    /**
     * Kept for the injector's lifetime; get() is called once per injectMembers call and never
     * during construction.
     */
    private final Provider<TrainingPlanOverviewInteractor> trainingPlanInteractorProvider;

    private ObbeVikInteractor_MembersInjector(Provider<TrainingPlanOverviewInteractor> provider) {
        assert provider != null;
        this.trainingPlanInteractorProvider = provider;
    }

    public static MembersInjector<ObbeVikInteractor> create(Provider<TrainingPlanOverviewInteractor> provider) {
        return new ObbeVikInteractor_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(Object instance) {
        // An argument that is not an ObbeVikInteractor fails this cast with ClassCastException
        // before the null check, while null passes the cast and reaches that check.
        ObbeVikInteractor interactor = (ObbeVikInteractor) instance;
        if (interactor == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        interactor.trainingPlanInteractor = trainingPlanInteractorProvider.get();
    }
}
