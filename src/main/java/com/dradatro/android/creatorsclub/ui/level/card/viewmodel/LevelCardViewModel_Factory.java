/*
 * Builds a LevelCardViewModel from three injected providers. The constructor stores the creators
 * club repo, markets repo and dispatcher providers. Each get() asks every provider for its current
 * value and passes the values in that same order, so each call creates a new view model.
 */
package com.dradatro.android.creatorsclub.ui.level.card.viewmodel;

import com.dradatro.android.creatorsclub.base.CoroutineDispatchers;
import com.dradatro.android.creatorsclub.repo.common.CreatorsClubRepo;
import com.dradatro.android.creatorsclub.repo.common.MarketsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LevelCardViewModel_Factory implements Factory {
    public final Provider<CoroutineDispatchers> coroutineDispatchersProvider;
    public final Provider<CreatorsClubRepo> creatorsClubRepoProvider;
    public final Provider<MarketsRepo> marketsRepoProvider;

    public LevelCardViewModel_Factory(Provider<CreatorsClubRepo> provider, Provider<MarketsRepo> provider2, Provider<CoroutineDispatchers> provider3) {
        this.creatorsClubRepoProvider = provider;
        this.marketsRepoProvider = provider2;
        this.coroutineDispatchersProvider = provider3;
    }

    @Override
    public Object get() {
        return new LevelCardViewModel(this.creatorsClubRepoProvider.get(), this.marketsRepoProvider.get(), this.coroutineDispatchersProvider.get());
    }
}
