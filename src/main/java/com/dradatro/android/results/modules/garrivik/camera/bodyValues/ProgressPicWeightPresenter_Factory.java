/*
 * Builds a new ProgressPicWeightPresenter on every get, passing in the View taken from its
 * provider. It fits the Provider<ProgressPicWeightPresenter> that
 * ProgressPicWeightFatModule_ProvidePresenterFactory expects.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressPicWeightPresenter_Factory implements Factory<ProgressPicWeightPresenter> {
    public final ProgressPicWeightPresenter get() {
        return new ProgressPicWeightPresenter(provider.get());
    }

    private final Provider<ProgressPicWeightFatContract.View> provider;

    private ProgressPicWeightPresenter_Factory(Provider<ProgressPicWeightFatContract.View> paramProvider1) {
        assert paramProvider1 != null;
        this.provider = paramProvider1;
    }

    public static ProgressPicWeightPresenter_Factory create(Provider<ProgressPicWeightFatContract.View> paramProvider1) {
        return new ProgressPicWeightPresenter_Factory(paramProvider1);
    }
}
