/*
 * Dagger members injector that assigns the presenter field of a TrainingWeekOverviewView from its
 * provider; the view's constructors use it through the application component.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingWeekOverviewView_MembersInjector implements MembersInjector<TrainingWeekOverviewView> {
    private final Provider<TrainingWeekOverviewPresenter> presenterProvider;
    /**
     * Private, so instances come only from create.
     */
    private TrainingWeekOverviewView_MembersInjector(Provider<TrainingWeekOverviewPresenter> presenterProvider) {
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;
    }

    public static TrainingWeekOverviewView_MembersInjector create(Provider<TrainingWeekOverviewPresenter> presenterProvider) {
        return new TrainingWeekOverviewView_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TrainingWeekOverviewView instance) {
        // An explicit check gives a clear message instead of a bare failure on the field write.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigns whatever the provider returns; whether views share a presenter depends on that
        // provider.
        instance.presenter = this.presenterProvider.get();
    }
}
