/*
 * Fills a TrainingWeekOverviewView's presenter field: injectMembers casts the object, throws
 * NullPointerException on null, and assigns presenterProvider.get().
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingWeekOverviewView_MembersInjector implements MembersInjector {
    private final Provider<TrainingWeekOverviewPresenter> presenterProvider;

    private TrainingWeekOverviewView_MembersInjector(Provider<TrainingWeekOverviewPresenter> provider) {
        assert provider != null;
        this.presenterProvider = provider;
    }

    /**
     * A static factory over a private constructor, so instances come only from create, and each
     * holds one provider that every later injectMembers call reuses.
     */
    public static MembersInjector<TrainingWeekOverviewView> create(Provider<TrainingWeekOverviewPresenter> provider) {
        return new TrainingWeekOverviewView_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(Object instance) {
        TrainingWeekOverviewView view = (TrainingWeekOverviewView) instance;
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        view.presenter = presenterProvider.get();
    }
}
