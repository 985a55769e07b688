/*
 * Creates a new GarriVikSharePresenter on every get, passing the view fetched from its provider at
 * that moment.
 */
package com.dradatro.android.results.features.garrivik.share;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GarriVikSharePresenter from the view binding.
 */
public final class GarriVikSharePresenter_Factory implements Factory<GarriVikSharePresenter> {
    private final Provider<GarriVikShareContract.View> viewProvider;

    private GarriVikSharePresenter_Factory(Provider<GarriVikShareContract.View> viewProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public final GarriVikSharePresenter get() {
        // No null check is made here, so a null view from the provider reaches the presenter
        // constructor.
        return new GarriVikSharePresenter(viewProvider.get());
    }

    public static Factory<GarriVikSharePresenter> create(Provider<GarriVikShareContract.View> viewProvider) {
        return new GarriVikSharePresenter_Factory(viewProvider);
    }
}
