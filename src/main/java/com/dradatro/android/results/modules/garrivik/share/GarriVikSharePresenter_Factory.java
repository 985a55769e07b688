/*
 * Builds a new presenter on each get from the view supplied by its provider. Every call therefore
 * gets a separate presenter with no pictures loaded, and setupSwitches must run on that instance
 * before it can share.
 */
package com.dradatro.android.results.modules.garrivik.share;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarriVikSharePresenter_Factory implements Factory<GarriVikSharePresenter> {
    private final Provider<GarriVikShareContract.View> viewProvider;

    private GarriVikSharePresenter_Factory(Provider<GarriVikShareContract.View> viewProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    public static GarriVikSharePresenter_Factory create(Provider<GarriVikShareContract.View> viewProvider) {
        return new GarriVikSharePresenter_Factory(viewProvider);
    }

    @Override
    public final GarriVikSharePresenter get() {
        // Nothing is cached here, so two gets produce two presenters bound to the same view.
        return new GarriVikSharePresenter(this.viewProvider.get());
    }
}
