/*
 * Injects a presenter into a body weight and fat view: injectMembers fetches one presenter from
 * the provider on each call and passes it to injectPresenter, which assigns the view's presenter
 * field directly.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BodyWeightFatView_MembersInjector implements MembersInjector<BodyWeightFatView> {
    private final Provider<ProgressPicWeightFatContract.Presenter> presenterProvider;

    public BodyWeightFatView_MembersInjector(Provider<ProgressPicWeightFatContract.Presenter> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<BodyWeightFatView> create(Provider<ProgressPicWeightFatContract.Presenter> provider) {
        return new BodyWeightFatView_MembersInjector(provider);
    }

    @Override
    public void injectMembers(BodyWeightFatView bodyWeightFatView) {
        // Injecting the same view twice overwrites the presenter with the provider's current
        // result.
        injectPresenter(bodyWeightFatView, this.presenterProvider.get());
    }

    public static void injectPresenter(BodyWeightFatView bodyWeightFatView, ProgressPicWeightFatContract.Presenter presenter) {
        bodyWeightFatView.presenter = presenter;
    }
}
