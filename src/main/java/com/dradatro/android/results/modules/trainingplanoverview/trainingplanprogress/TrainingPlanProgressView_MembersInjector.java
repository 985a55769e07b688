/*
 * Dagger members injector that fills TrainingPlanProgressView's presenter field. It calls the
 * provider's get() once per injectMembers call, so each view receives whatever that provider
 * yields.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingplanprogress;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingPlanProgressView_MembersInjector implements MembersInjector<TrainingPlanProgressView> {
    private final Provider<TrainingPlanProgressPresenter> presenterProvider;

    private TrainingPlanProgressView_MembersInjector(Provider<TrainingPlanProgressPresenter> provider) {
        assert provider != null;
        this.presenterProvider = provider;
    }

    @Override
    public final void injectMembers(TrainingPlanProgressView trainingPlanProgressView) {
        // A null target is rejected before the provider is touched, so no presenter is built for
        // nothing.
        if (trainingPlanProgressView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        trainingPlanProgressView.presenter = this.presenterProvider.get();
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static TrainingPlanProgressView_MembersInjector create(Provider<TrainingPlanProgressPresenter> provider) {
        return new TrainingPlanProgressView_MembersInjector(provider);
    }
}
