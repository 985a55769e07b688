/*
 * Sets an activity's presenter during member injection: injectMembers fetches one presenter from
 * the provider on each call and hands it to the static injectPresenter, which assigns the field
 * directly, so that field has to stay non-private and reachable from this package.
 */
package com.dradatro.android.results.features.garrivik.camera;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarriVikCameraActivity_MembersInjector implements MembersInjector<GarriVikCameraActivity> {
    private final Provider<GarriVikCameraContract.Presenter> presenterProvider;

    public GarriVikCameraActivity_MembersInjector(Provider<GarriVikCameraContract.Presenter> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<GarriVikCameraActivity> create(Provider<GarriVikCameraContract.Presenter> provider) {
        return new GarriVikCameraActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(GarriVikCameraActivity garriVikCameraActivity) {
        // Injecting the same activity again replaces its presenter with whatever the provider
        // returns at that moment.
        injectPresenter(garriVikCameraActivity, this.presenterProvider.get());
    }

    public static void injectPresenter(GarriVikCameraActivity garriVikCameraActivity, GarriVikCameraContract.Presenter presenter) {
        garriVikCameraActivity.presenter = presenter;
    }
}
