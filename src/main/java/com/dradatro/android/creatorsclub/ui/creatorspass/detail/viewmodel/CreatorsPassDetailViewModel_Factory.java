/*
 * Builds a CreatorsPassDetailViewModel for Dagger. It keeps one provider per constructor
 * dependency, and on each get call it asks every provider for an instance and passes the four
 * results to the constructor in the order repo, markets repo, config, dispatchers.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.detail.viewmodel;

import com.dradatro.android.creatorsclub.base.CoroutineDispatchers;
import com.dradatro.android.creatorsclub.config.CreatorsClubConfig;
import com.dradatro.android.creatorsclub.repo.common.CreatorsClubRepo;
import com.dradatro.android.creatorsclub.repo.common.MarketsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatorsPassDetailViewModel_Factory implements Factory<CreatorsPassDetailViewModel> {
    public final Provider<CreatorsClubRepo> creatorsClubRepoProvider;
    public final Provider<MarketsRepo> marketsRepoProvider;
    public final Provider<CreatorsClubConfig> configProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;

    public CreatorsPassDetailViewModel_Factory(Provider<CreatorsClubRepo> creatorsClubRepoProvider, Provider<MarketsRepo> marketsRepoProvider, Provider<CreatorsClubConfig> configProvider, Provider<CoroutineDispatchers> dispatchersProvider) {
        this.creatorsClubRepoProvider = creatorsClubRepoProvider;
        this.marketsRepoProvider = marketsRepoProvider;
        this.configProvider = configProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public CreatorsPassDetailViewModel get() {
        // The providers are queried on every call, so each call creates a new view model; whether
        // its dependencies are shared depends on how their providers are scoped.
        return new CreatorsPassDetailViewModel(this.creatorsClubRepoProvider.get(), this.marketsRepoProvider.get(), this.configProvider.get(), this.dispatchersProvider.get());
    }
}
