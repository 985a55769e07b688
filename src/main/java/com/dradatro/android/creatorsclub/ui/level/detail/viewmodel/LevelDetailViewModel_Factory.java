/*
 * Creates a LevelDetailViewModel for Dagger from a Level provider and a config provider, resolving
 * both on every get() call.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.viewmodel;

import com.dradatro.android.creatorsclub.config.CreatorsClubConfig;
import com.dradatro.android.creatorsclub.ui.level.data.Level;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LevelDetailViewModel_Factory implements Factory<LevelDetailViewModel> {
    public final Provider<CreatorsClubConfig> configProvider;
    public final Provider<Level> levelProvider;

    public LevelDetailViewModel_Factory(Provider<Level> provider, Provider<CreatorsClubConfig> provider2) {
        this.levelProvider = provider;
        this.configProvider = provider2;
    }

    @Override // javax.inject.Provider
    public LevelDetailViewModel get() {
        // Nothing is cached, so every call builds a new view model and calls get() on both
        // providers again.
        return new LevelDetailViewModel(this.levelProvider.get(), this.configProvider.get());
    }
}
