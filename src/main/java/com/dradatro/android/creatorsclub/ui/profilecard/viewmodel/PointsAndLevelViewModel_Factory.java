/*
 * Dagger factory that builds a PointsAndLevelViewModel from a repository, an RtCreatorsClub and
 * coroutine dispatchers, each fetched from its provider at the moment get() runs.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.viewmodel;

import com.dradatro.android.creatorsclub.RtCreatorsClub;
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers;
import com.dradatro.android.creatorsclub.repo.common.CreatorsClubRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointsAndLevelViewModel_Factory implements Factory<PointsAndLevelViewModel> {
    public final Provider<CoroutineDispatchers> coroutineDispatchersProvider;
    public final Provider<CreatorsClubRepo> repoProvider;
    public final Provider<RtCreatorsClub> rtCreatorsClubProvider;

    /**
     * Takes providers in the order repo, RtCreatorsClub, dispatchers, matching the constructor
     * arguments used in get().
     */
    public PointsAndLevelViewModel_Factory(Provider<CreatorsClubRepo> provider, Provider<RtCreatorsClub> provider2, Provider<CoroutineDispatchers> provider3) {
        this.repoProvider = provider;
        this.rtCreatorsClubProvider = provider2;
        this.coroutineDispatchersProvider = provider3;
    }

    @Override // javax.inject.Provider
    public PointsAndLevelViewModel get() {
        // Every call yields a new view model instance.
        return new PointsAndLevelViewModel(this.repoProvider.get(), this.rtCreatorsClubProvider.get(), this.coroutineDispatchersProvider.get());
    }
}
