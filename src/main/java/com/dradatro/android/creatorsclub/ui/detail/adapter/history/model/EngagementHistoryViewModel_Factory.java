/*
 * Builds an EngagementHistoryViewModel for Dagger by reading the repository, connectivity
 * interactor and config from the three held providers each time get() runs.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.model;

import com.dradatro.android.creatorsclub.config.CreatorsClubConfig;
import com.dradatro.android.creatorsclub.repo.common.CreatorsClubRepo;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EngagementHistoryViewModel_Factory implements Factory<EngagementHistoryViewModel> {
    public final Provider<ConnectivityInteractor> connectivityInteractorProvider;
    public final Provider<CreatorsClubConfig> creatorsClubConfigProvider;
    public final Provider<CreatorsClubRepo> creatorsClubRepoProvider;

    /**
     * The parameter order is repo, connectivity, config, which differs from the field order, so
     * hand-written wiring must pass providers in this order.
     */
    public EngagementHistoryViewModel_Factory(Provider<CreatorsClubRepo> provider, Provider<ConnectivityInteractor> provider2, Provider<CreatorsClubConfig> provider3) {
        this.creatorsClubRepoProvider = provider;
        this.connectivityInteractorProvider = provider2;
        this.creatorsClubConfigProvider = provider3;
    }

    @Override // javax.inject.Provider
    public EngagementHistoryViewModel get() {
        // Each call builds a new view model, and whether its dependencies are shared depends on
        // the providers given.
        return new EngagementHistoryViewModel(this.creatorsClubRepoProvider.get(), this.connectivityInteractorProvider.get(), this.creatorsClubConfigProvider.get());
    }
}
