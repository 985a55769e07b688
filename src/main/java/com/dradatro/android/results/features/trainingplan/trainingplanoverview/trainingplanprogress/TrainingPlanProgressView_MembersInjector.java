/*
 * Fills a TrainingPlanProgressView's presenter field with an instance taken from a
 * TrainingPlanProgressPresenter provider each time injectMembers runs.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingPlanProgressView_MembersInjector implements MembersInjector {
    private final Provider<TrainingPlanProgressPresenter> presenterProvider;

    private TrainingPlanProgressView_MembersInjector(Provider<TrainingPlanProgressPresenter> provider) {
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static MembersInjector<TrainingPlanProgressView> create(Provider<TrainingPlanProgressPresenter> provider) {
        return new TrainingPlanProgressView_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(Object instance) {
        TrainingPlanProgressView view = (TrainingPlanProgressView) instance;
        // In Java the right side of a field assignment is evaluated before a null target throws,
        // so this early check keeps the provider from making a presenter that could not be stored.
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        view.presenter = presenterProvider.get();
    }
}
