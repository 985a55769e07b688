/*
 * Dagger factory that builds a new TrainingPlanProgressPresenter on every get(). It asks the
 * provider for the interactor at that moment, not when the factory is built.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingplanprogress;

import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingPlanProgressPresenter_Factory implements Factory<TrainingPlanProgressPresenter> {
    private final Provider<TrainingPlanOverviewInteractor> provider;

    private TrainingPlanProgressPresenter_Factory(Provider<TrainingPlanOverviewInteractor> provider) {
        // Checks for null only when Java assertions are enabled; otherwise a null provider fails
        // later, in get().
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public final TrainingPlanProgressPresenter get() {
        return new TrainingPlanProgressPresenter(this.provider.get());
    }

    /**
     * The only way to obtain a factory, since the constructor is private.
     */
    public static TrainingPlanProgressPresenter_Factory create(Provider<TrainingPlanOverviewInteractor> provider) {
        return new TrainingPlanProgressPresenter_Factory(provider);
    }
}
