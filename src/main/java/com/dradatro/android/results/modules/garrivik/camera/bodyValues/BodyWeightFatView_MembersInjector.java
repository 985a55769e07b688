/*
 * Fills BodyWeightFatView's presenter field from a provider. create wraps the provider, and each
 * injectMembers call asks that provider for an instance, so whether instances are shared depends
 * on the provider.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BodyWeightFatView_MembersInjector implements MembersInjector<BodyWeightFatView> {
    private BodyWeightFatView_MembersInjector(Provider<ProgressPicWeightFatContract.Presenter> paramProvider1) {
        assert paramProvider1 != null;
        this.provider = paramProvider1;
    }

    @Override
    public final void injectMembers(BodyWeightFatView paramBodyWeightFatView) {
        // A null target is rejected explicitly with a descriptive NullPointerException.
        if (paramBodyWeightFatView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        paramBodyWeightFatView.presenter = provider.get();
    }

    private final Provider<ProgressPicWeightFatContract.Presenter> provider;

    public static BodyWeightFatView_MembersInjector create(Provider<ProgressPicWeightFatContract.Presenter> paramProvider1) {
        return new BodyWeightFatView_MembersInjector(paramProvider1);
    }
}
