/*
 * Supplies the Presenter interface by taking a ProgressPicWeightPresenter from its provider and
 * passing it through the module's static providePresenter. Each get asks the provider again, so a
 * new presenter results whenever that provider builds a new one. The stored module is never read,
 * since providePresenter is static and needs no instance.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgressPicWeightFatModule_ProvidePresenterFactory implements Factory<ProgressPicWeightFatContract.Presenter> {
    private ProgressPicWeightFatModule_ProvidePresenterFactory(ProgressPicWeightFatModule paramProgressPicWeightFatModule, Provider<ProgressPicWeightPresenter> paramProvider1) {
        assert paramProgressPicWeightFatModule != null;
        this.module = paramProgressPicWeightFatModule;
        assert paramProvider1 != null;
        this.provider = paramProvider1;
    }

    public final ProgressPicWeightFatContract.Presenter get() {
        // checkNotNull throws with the given message if the provider or providePresenter yields
        // null.
        return  Preconditions.checkNotNull(ProgressPicWeightFatModule.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final ProgressPicWeightFatModule module;

    private final Provider<ProgressPicWeightPresenter> provider;

    public static ProgressPicWeightFatModule_ProvidePresenterFactory create(ProgressPicWeightFatModule paramProgressPicWeightFatModule, Provider<ProgressPicWeightPresenter> paramProvider1) {
        return new ProgressPicWeightFatModule_ProvidePresenterFactory(paramProgressPicWeightFatModule, paramProvider1);
    }
}
