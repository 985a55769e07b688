/*
 * Adapts the module's providePresenter to a Factory: get() pulls a concrete presenter from the
 * provider, passes it through the module, and returns it typed as the contract interface. The
 * static providePresenter turns a null result into a NullPointerException with a fixed message, so
 * a bad binding fails at lookup time instead of later when the presenter is used.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues;

import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatContract.Presenter;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class ProgressPicWeightFatModule_ProvidePresenterFactory implements Factory<Presenter> {
    private final ProgressPicWeightFatModule module;
    private final Provider<ProgressPicWeightPresenter> presenterProvider;

    public ProgressPicWeightFatModule_ProvidePresenterFactory(ProgressPicWeightFatModule progressPicWeightFatModule, Provider<ProgressPicWeightPresenter> provider) {
        this.module = progressPicWeightFatModule;
        this.presenterProvider = provider;
    }

    public static ProgressPicWeightFatModule_ProvidePresenterFactory create(ProgressPicWeightFatModule progressPicWeightFatModule, Provider<ProgressPicWeightPresenter> provider) {
        return new ProgressPicWeightFatModule_ProvidePresenterFactory(progressPicWeightFatModule, provider);
    }

    public static Presenter providePresenter(ProgressPicWeightFatModule progressPicWeightFatModule, ProgressPicWeightPresenter progressPicWeightPresenter) {
        return Objects.requireNonNull(progressPicWeightFatModule.providePresenter(progressPicWeightPresenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Presenter get() {
        // The module is fixed at construction, so every get() goes through the same module
        // instance but makes a fresh provider call.
        return providePresenter(this.module, this.presenterProvider.get());
    }
}
